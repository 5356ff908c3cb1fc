/*
 * Connects UpdateWeighGoodsActivity to its layout. The constructor looks up each view by id under
 * source and casts it into the matching activity field. It also attaches debounced click listeners
 * that call selectClassify, remarks, updateGoods and delGoods, and copies four string resources
 * into the activity's string fields. unbind reverses this by clearing every field and listener and
 * dropping the target, so a second call throws. A missing required view id makes the lookup throw
 * while the constructor runs.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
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

public class UpdateWeighGoodsActivity_ViewBinding<T extends UpdateWeighGoodsActivity> implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Click-target views kept so that unbind can detach their listeners; only classify and remarks
   * are also stored in activity fields.
   */
  private View classifyView;
  private View remarksView;
  private View saveView;
  private View deleteView;

  @UiThread
  public UpdateWeighGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.goods_au_name = Utils.findRequiredViewAsType(source, R.id.goods_au_name, "field 'goods_au_name'", EditText.class);
    target.goods_au_code = Utils.findRequiredViewAsType(source, R.id.goods_au_code, "field 'goods_au_code'", EditText.class);
    target.goods_au_brand = Utils.findRequiredViewAsType(source, R.id.goods_au_brand, "field 'goods_au_brand'", EditText.class);
    // The classify view is both a field and a click target, so it is found as a plain View first
    // and then cast to IconWithTextView for the field.
    classifyView = Utils.findRequiredView(source, R.id.goods_au_classify, "field 'goods_au_classify' and method 'selectClassify'");
    target.goods_au_classify = Utils.castView(classifyView, R.id.goods_au_classify, "field 'goods_au_classify'", IconWithTextView.class);
    // DebouncingOnClickListener drops a second click that arrives before the first one has
    // finished dispatching, so a quick double tap calls the handler once.
    classifyView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.selectClassify();
      }
    });

    remarksView = Utils.findRequiredView(source, R.id.goods_au_remarks, "field 'goods_au_remarks' and method 'remarks'");
    target.goods_au_remarks = Utils.castView(remarksView, R.id.goods_au_remarks, "field 'goods_au_remarks'", TextView.class);
    remarksView.setOnClickListener(new DebouncingOnClickListener() {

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
    target.add_tv1 = Utils.findRequiredViewAsType(source, R.id.add_tv1, "field 'add_tv1'", TextView.class);
    target.add_tv2 = Utils.findRequiredViewAsType(source, R.id.add_tv2, "field 'add_tv2'", TextView.class);
    target.add_tv3 = Utils.findRequiredViewAsType(source, R.id.add_tv3, "field 'add_tv3'", TextView.class);
    target.chkboxAudoCode = Utils.findRequiredViewAsType(source, R.id.chkbox_auto_generate_code, "field 'chkboxAudoCode'", CheckBox.class);
    target.llGoodsThumbnailLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_thumbnail_layout, "field 'llGoodsThumbnailLayout'", LinearLayout.class);
    // Save and delete are click targets only and have no activity field.
    saveView = Utils.findRequiredView(source, R.id.update_goods_save, "method 'updateGoods'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.updateGoods();
      }
    });

    deleteView = Utils.findRequiredView(source, R.id.update_goods_del, "method 'delGoods'");
    deleteView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.delGoods();
      }
    });

    // Strings are read from the source view's resources, using the same ids as the @BindString
    // fields in the activity.
    Resources res = source.getResources();
    target.goodsNameNeed = res.getString(R.string.goodsNameNeed);
    target.goodsCodeNeed = res.getString(R.string.goodsCodeNeedWeigh);
    target.goodsRetailPrice = res.getString(R.string.goodsRetailPriceWeigh);
    target.goodsCodeHintSelf = res.getString(R.string.goodsCodeHintSelf);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.add_tv1 = null;
    target.add_tv2 = null;
    target.add_tv3 = null;
    target.chkboxAudoCode = null;
    target.llGoodsThumbnailLayout = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    classifyView.setOnClickListener(null);
    classifyView = null;
    remarksView.setOnClickListener(null);
    remarksView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
