/*
 * Binds AddGoodsActivity's fields to views in a given layout, registers click handlers that
 * forward to its methods and loads its string resources; unbind reverses this. The constructor
 * must run after the layout is set, and unbind may run only once, since it clears target and a
 * second call throws.
 */
package com.melrino.cashregister.goods.info.ui;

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

public class AddGoodsActivity_ViewBinding<T extends AddGoodsActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners are kept so unbind can detach them.
   */
  private View classifyView;

  private View remarksView;

  private View picView;

  private View saveView;

  /**
   * Each findRequired lookup throws if the id is missing from source or the view has the wrong
   * type, so a layout change fails at bind time rather than as a later null.
   */
  @UiThread
  public AddGoodsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fields without click handlers are bound by one typed lookup; clickable ones are looked up,
    // cast, stored and wired in separate steps.
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.goods_au_name = Utils.findRequiredViewAsType(source, R.id.goods_au_name, "field 'goods_au_name'", EditText.class);
    target.goods_au_code = Utils.findRequiredViewAsType(source, R.id.goods_au_code, "field 'goods_au_code'", EditText.class);
    target.goods_au_brand = Utils.findRequiredViewAsType(source, R.id.goods_au_brand, "field 'goods_au_brand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goods_au_classify, "field 'goods_au_classify' and method 'selectClassify'");
    target.goods_au_classify = Utils.castView(view, R.id.goods_au_classify, "field 'goods_au_classify'", IconWithTextView.class);
    classifyView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a burst
    // of taps does not call selectClassify several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectClassify();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_au_remarks, "field 'goods_au_remarks' and method 'remarks'");
    target.goods_au_remarks = Utils.castView(view, R.id.goods_au_remarks, "field 'goods_au_remarks'", TextView.class);
    remarksView = view;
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
    target.goods_au_isStock = Utils.findRequiredViewAsType(source, R.id.goods_au_isStock, "field 'goods_au_isStock'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.goods_au_pic, "field 'goods_au_pic' and method 'pic'");
    target.goods_au_pic = Utils.castView(view, R.id.goods_au_pic, "field 'goods_au_pic'", SimpleDraweeView.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pic();
      }
    });
    target.add_tv1 = Utils.findRequiredViewAsType(source, R.id.add_tv1, "field 'add_tv1'", TextView.class);
    target.add_tv2 = Utils.findRequiredViewAsType(source, R.id.add_tv2, "field 'add_tv2'", TextView.class);
    target.add_tv3 = Utils.findRequiredViewAsType(source, R.id.add_tv3, "field 'add_tv3'", TextView.class);
    // The save button is only wired to createGoods; no activity field refers to it.
    view = Utils.findRequiredView(source, R.id.create_goods_save, "method 'createGoods'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createGoods();
      }
    });

    // The four strings are resolved during binding, before onCreate calls clearMember, which reads
    // three of them; goodsCodeHint is read later by createGoods.
    Resources res = source.getResources();
    target.goodsNameNeed = res.getString(R.string.goodsNameNeed);
    target.goodsCodeNeed = res.getString(R.string.goodsCodeNeed);
    target.goodsRetailPrice = res.getString(R.string.goodsRetailPrice);
    target.goodsCodeHint = res.getString(R.string.goodsCodeHint);
  }

  /**
   * Nulls every bound field and removes all four listeners so no view references remain after
   * unbinding; the null check makes a second call fail fast.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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
    target.goods_au_isStock = null;
    target.goods_au_pic = null;
    target.add_tv1 = null;
    target.add_tv2 = null;
    target.add_tv3 = null;

    classifyView.setOnClickListener(null);
    classifyView = null;
    remarksView.setOnClickListener(null);
    remarksView = null;
    picView.setOnClickListener(null);
    picView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // Clearing target is what lets the null check detect a repeated unbind.
    this.target = null;
  }
}
