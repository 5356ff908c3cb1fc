/*
 * Butter Knife binding for AddWeighActivity. The constructor looks up each view by id, casts it
 * and stores it in the activity's fields, wires click and checked-change listeners to the
 * activity's handlers, and loads two themed drawables and three strings. unbind clears the view
 * fields and detaches the listeners, and a second call throws.
 */
package com.melrino.cashregister.goods.info.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconWithTextView;

public class AddWeighActivity_ViewBinding<T extends AddWeighActivity> implements Unbinder {
  /**
   * The target is held until unbind, where setting it to null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The four views that carry listeners are kept so unbind can detach them after the activity
   * fields are cleared.
   */
  private View viewClassify;

  private View viewRemarks;

  private View viewAutoCode;

  private View viewCreateGoods;

  /**
   * Every lookup is required: a missing id throws, and the quoted text names the field or method
   * in that error. This runs on the UI thread, before the activity uses any bound member.
   */
  @UiThread
  public AddWeighActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.goods_au_name = Utils.findRequiredViewAsType(source, R.id.goods_au_name, "field 'goods_au_name'", EditText.class);
    target.goods_au_code = Utils.findRequiredViewAsType(source, R.id.goods_au_code, "field 'goods_au_code'", EditText.class);
    target.goods_au_brand = Utils.findRequiredViewAsType(source, R.id.goods_au_brand, "field 'goods_au_brand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_au_classify, "field 'goods_au_classify' and method 'selectClassify'");
    target.goods_au_classify = Utils.castView(view, R.id.goods_au_classify, "field 'goods_au_classify'", IconWithTextView.class);
    viewClassify = view;
    // Each click handler is wrapped in DebouncingOnClickListener, which drops a click that arrives
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectClassify();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_au_remarks, "field 'goods_au_remarks' and method 'remarks'");
    target.goods_au_remarks = Utils.castView(view, R.id.goods_au_remarks, "field 'goods_au_remarks'", TextView.class);
    viewRemarks = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remarks();
      }
    });
    target.goods_au_intoPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_intoPrice, "field 'goods_au_intoPrice'", EditText.class);
    target.goods_au_retailPrice = Utils.findRequiredViewAsType(source, R.id.goods_au_retailPrice, "field 'goods_au_retailPrice'", EditText.class);
    target.goods_au_isValid = Utils.findRequiredViewAsType(source, R.id.goods_au_isValid, "field 'goods_au_isValid'", ToggleButton.class);
    target.goods_au_isSale = Utils.findRequiredViewAsType(source, R.id.goods_au_isSale, "field 'goods_au_isSale'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.chkbox_auto_generate_code, "field 'chkboxAudoCode' and method 'autoGenerateCode'");
    target.chkboxAudoCode = Utils.castView(view, R.id.chkbox_auto_generate_code, "field 'chkboxAudoCode'", CheckBox.class);
    viewAutoCode = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.autoGenerateCode(checked);
      }
    });
    target.add_tv1 = Utils.findRequiredViewAsType(source, R.id.add_tv1, "field 'add_tv1'", TextView.class);
    target.add_tv2 = Utils.findRequiredViewAsType(source, R.id.add_tv2, "field 'add_tv2'", TextView.class);
    target.add_tv3 = Utils.findRequiredViewAsType(source, R.id.add_tv3, "field 'add_tv3'", TextView.class);
    // The save button has no field, so only its view and listener are kept.
    view = Utils.findRequiredView(source, R.id.create_goods_save, "method 'createGoods'");
    viewCreateGoods = view;
    // Debouncing matters most here, since each createGoods call that passes validation sends a
    // create request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createGoods();
      }
    });
    // Drawables are resolved with the source view's context and theme, so theme attributes inside
    // them take the activity's values.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.unEditDrawable = Utils.getDrawable(res, theme, R.drawable.a_tv_corner_stroke);
    target.editDrawable = Utils.getDrawable(res, theme, R.drawable.a_et_corner_stroke);
    target.goodsNameNeed = res.getString(R.string.goodsNameNeed);
    target.goodsCodeNeed = res.getString(R.string.goodsCodeNeedWeigh);
    target.goodsRetailPrice = res.getString(R.string.goodsRetailPriceWeigh);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only view fields are cleared; the drawables and strings stay on the activity.
    target.head_bar_title = null;
    target.goods_au_name = null;
    target.goods_au_code = null;
    target.goods_au_brand = null;
    target.goods_au_classify = null;
    target.goods_au_remarks = null;
    target.goods_au_intoPrice = null;
    target.goods_au_retailPrice = null;
    target.goods_au_isValid = null;
    target.goods_au_isSale = null;
    target.chkboxAudoCode = null;
    target.add_tv1 = null;
    target.add_tv2 = null;
    target.add_tv3 = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity.
    viewClassify.setOnClickListener(null);
    viewClassify = null;
    viewRemarks.setOnClickListener(null);
    viewRemarks = null;
    ((CompoundButton) viewAutoCode).setOnCheckedChangeListener(null);
    viewAutoCode = null;
    viewCreateGoods.setOnClickListener(null);
    viewCreateGoods = null;

    this.target = null;
  }
}
