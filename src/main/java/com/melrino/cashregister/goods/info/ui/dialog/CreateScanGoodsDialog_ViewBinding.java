/*
 * Connects the annotated fields and click methods of CreateScanGoodsDialog to the views of a given
 * view tree, and loads its drawable and string resources. The constructor looks up each view by id
 * and requires that it exist with the expected type. It wires the classify, remarks and save views
 * to debouncing listeners that call selectClassify, remarks and createGoods. unbind reverses this
 * by clearing the dialog's view fields and the three listeners. It may run only once, because a
 * second call throws.
 */
package com.melrino.cashregister.goods.info.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconWithTextView;

public class CreateScanGoodsDialog_ViewBinding<T extends CreateScanGoodsDialog> implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Views that carry click listeners are kept so unbind can detach those listeners.
   */
  private View remarksView;

  private View classifyView;

  private View saveView;

  @UiThread
  public CreateScanGoodsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the id is missing from source or the view has a different type, so
    // the layout and the fields must match.
    target.goods_au_name = Utils.findRequiredViewAsType(source, R.id.goods_au_name, "field 'goods_au_name'", EditText.class);
    target.goods_au_code = Utils.findRequiredViewAsType(source, R.id.goods_au_code, "field 'goods_au_code'", EditText.class);
    target.goods_au_brand = Utils.findRequiredViewAsType(source, R.id.goods_au_brand, "field 'goods_au_brand'", EditText.class);
    // The classify view is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.goods_au_classify, "field 'goods_au_classify' and method 'selectClassify'");
    target.goods_au_classify = Utils.castView(view, R.id.goods_au_classify, "field 'goods_au_classify'", IconWithTextView.class);
    classifyView = view;
    // DebouncingOnClickListener drops clicks that come too soon after one it has already handled,
    // so a quick double tap runs selectClassify only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.selectClassify();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_au_remarks, "field 'goods_au_remarks' and method 'remarks'");
    target.goods_au_remarks = Utils.castView(view, R.id.goods_au_remarks, "field 'goods_au_remarks'", TextView.class);
    remarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.remarks();
      }
    });
    target.goods_au_intoPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_intoPrice, "field 'goods_au_intoPrice'", EditText.class);
    target.goods_au_retailPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_retailPrice, "field 'goods_au_retailPrice'", EditText.class);
    target.goods_au_isValid = Utils.findRequiredViewAsType(source, R.id.goods_au_isValid, "field 'goods_au_isValid'", ToggleButton.class);
    target.goods_au_isSale = Utils.findRequiredViewAsType(source, R.id.goods_au_isSale, "field 'goods_au_isSale'", ToggleButton.class);
    target.goods_au_isStock = Utils.findRequiredViewAsType(source, R.id.goods_au_isStock, "field 'goods_au_isStock'", ToggleButton.class);
    target.goods_au_pic = Utils.findRequiredViewAsType(source, R.id.goods_au_pic, "field 'goods_au_pic'", SimpleDraweeView.class);
    target.add_tv1 = Utils.findRequiredViewAsType(source, R.id.add_tv1, "field 'add_tv1'", TextView.class);
    target.add_tv2 = Utils.findRequiredViewAsType(source, R.id.add_tv2, "field 'add_tv2'", TextView.class);
    target.add_tv3 = Utils.findRequiredViewAsType(source, R.id.add_tv3, "field 'add_tv3'", TextView.class);
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.tv_scan_not_image = Utils.findRequiredViewAsType(source, R.id.tv_scan_not_image, "field 'tv_scan_not_image'", TextView.class);
    target.ll_goods_thumbnail = Utils.findRequiredViewAsType(source, R.id.ll_goods_thumbnail, "field 'll_goods_thumbnail'", LinearLayout.class);
    // The save button has no field; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.create_goods_save, "method 'createGoods'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createGoods();
      }
    });

    // Resources come from the context of the source view, and the drawable is resolved against
    // that context's theme.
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
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goods_au_name = null;
    target.goods_au_code = null;
    target.goods_au_brand = null;
    target.goods_au_classify = null;
    target.goods_au_remarks = null;
    target.goods_au_intoPrice = null;
    target.goods_au_retailPrice = null;
    target.goods_au_isValid = null;
    target.goods_au_isSale = null;
    target.goods_au_isStock = null;
    target.goods_au_pic = null;
    target.add_tv1 = null;
    target.add_tv2 = null;
    target.add_tv3 = null;
    target.tv_dialog_title = null;
    target.tv_scan_not_image = null;
    target.ll_goods_thumbnail = null;

    // Removing the listeners stops the views from calling into the dialog after unbinding.
    classifyView.setOnClickListener(null);
    classifyView = null;
    remarksView.setOnClickListener(null);
    remarksView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
