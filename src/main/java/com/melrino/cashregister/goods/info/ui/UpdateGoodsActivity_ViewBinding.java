/*
 * Connects UpdateGoodsActivity to its inflated layout. The constructor looks up each view by id
 * and stores it in the matching activity field, and findRequired fails at once if a view is
 * missing or has another type. It attaches debounced click listeners that call remarks,
 * selectClassify, updateGoods and delGoods, and loads one drawable and three strings from
 * resources. unbind reverses all of this, and a second call throws.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconWithTextView;

/**
 * T may be a subclass of the activity, since only the fields and methods declared there are used.
 */
public class UpdateGoodsActivity_ViewBinding<T extends UpdateGoodsActivity> implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and a null value is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * These four clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewRemarks;

  private View viewClassify;

  private View viewDelete;

  private View viewSave;

  @UiThread
  public UpdateGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable for the views that need both a field and a listener, or only a listener.
    View view;
    target.goods_au_name = Utils.findRequiredViewAsType(source, R.id.goods_au_name, "field 'goods_au_name'", EditText.class);
    target.goods_au_code = Utils.findRequiredViewAsType(source, R.id.goods_au_code, "field 'goods_au_code'", EditText.class);
    target.goods_au_brand = Utils.findRequiredViewAsType(source, R.id.goods_au_brand, "field 'goods_au_brand'", EditText.class);
    // The view is found and cast in separate steps because the raw view is also needed for the
    // listener. The quoted text names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.goods_au_classify, "field 'goods_au_classify' and method 'selectClassify'");
    target.goods_au_classify = Utils.castView(view, R.id.goods_au_classify, "field 'goods_au_classify'", IconWithTextView.class);
    viewClassify = view;
    // A debouncing listener suppresses rapid repeated clicks, so one tap calls selectClassify only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectClassify();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_au_remarks, "field 'goods_au_remarks' and method 'remarks'");
    target.goods_au_remarks = Utils.castView(view, R.id.goods_au_remarks, "field 'goods_au_remarks'", TextView.class);
    viewRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remarks();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    target.iv_goods = Utils.findRequiredViewAsType(source, R.id.goods_au_pic, "field 'iv_goods'", SimpleDraweeView.class);
    target.goods_au_intoPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_intoPrice, "field 'goods_au_intoPrice'", EditText.class);
    target.goods_au_retailPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_retailPrice, "field 'goods_au_retailPrice'", EditText.class);
    target.goods_au_isValid = Utils.findRequiredViewAsType(source, R.id.goods_au_isValid, "field 'goods_au_isValid'", ToggleButton.class);
    target.goods_au_isSale = Utils.findRequiredViewAsType(source, R.id.goods_au_isSale, "field 'goods_au_isSale'", ToggleButton.class);
    target.goods_au_isStock = Utils.findRequiredViewAsType(source, R.id.goods_au_isStock, "field 'goods_au_isStock'", ToggleButton.class);
    target.add_tv1 = Utils.findRequiredViewAsType(source, R.id.add_tv1, "field 'add_tv1'", TextView.class);
    target.add_tv2 = Utils.findRequiredViewAsType(source, R.id.add_tv2, "field 'add_tv2'", TextView.class);
    target.add_tv3 = Utils.findRequiredViewAsType(source, R.id.add_tv3, "field 'add_tv3'", TextView.class);
    // The save and delete buttons have no field on the activity and get only a click listener.
    view = Utils.findRequiredView(source, R.id.update_goods_save, "method 'updateGoods'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_goods_del, "method 'delGoods'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delGoods();
      }
    });
    // Resources come from the source view's context, and the drawable is resolved against that
    // context's theme.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.unEditDrawable = Utils.getDrawable(res, context.getTheme(), R.drawable.a_tv_corner_stroke);
    target.goodsNameNeed = res.getString(R.string.goodsNameNeed);
    target.goodsCodeNeed = res.getString(R.string.goodsCodeNeed);
    target.goodsRetailPrice = res.getString(R.string.goodsRetailPrice);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping views alive after unbind.
    target.goods_au_name = null;
    target.goods_au_code = null;
    target.goods_au_brand = null;
    target.goods_au_classify = null;
    target.goods_au_remarks = null;
    target.tvTitle = null;
    target.iv_goods = null;
    target.goods_au_intoPrice = null;
    target.goods_au_retailPrice = null;
    target.goods_au_isValid = null;
    target.goods_au_isSale = null;
    target.goods_au_isStock = null;
    target.add_tv1 = null;
    target.add_tv2 = null;
    target.add_tv3 = null;

    // Removing the listeners drops the view-to-activity references that the anonymous listeners
    // hold.
    viewClassify.setOnClickListener(null);
    viewClassify = null;
    viewRemarks.setOnClickListener(null);
    viewRemarks = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;

    this.target = null;
  }
}
