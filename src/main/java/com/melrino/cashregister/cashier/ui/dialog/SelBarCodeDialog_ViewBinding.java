/*
 * Connects a barcode-lookup dialog's layout to the dialog object: the constructor looks up each
 * required view in the inflated source, stores it in the target's fields and attaches click
 * handlers that forward to the target's methods. The binding keeps its own references to every
 * clickable view so that unbind can later detach the listeners and null both the target's fields
 * and its own. The constructor must run after the layout exists, and unbind may run only once per
 * binding.
 */
package com.melrino.cashregister.cashier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

/**
 * The type parameter lets the binding work with the dialog class or any subclass, so the same
 * lookups and handlers apply to subclasses without change.
 */
public class SelBarCodeDialog_ViewBinding<T extends SelBarCodeDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value here to detect a second
   * call.
   */
  protected T target;

  /**
   * Each of these view fields holds a view that received a click listener, kept only so unbind can
   * remove that listener and drop the reference.
   */
  private View viewGoodsImg;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  private View viewEight;

  private View viewNine;

  private View viewZero;

  private View viewDel;

  private View viewClear;

  private View viewSearch;

  private View viewAdd;

  private View viewSub;

  private View viewClose;

  private View viewSure;

  /**
   * Lookups are by resource id in source, and each required lookup fails with an exception if the
   * id is missing or the view has the wrong type, so the layout must contain every id used below.
   */
  @UiThread
  public SelBarCodeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The target field and the resource id have different names; renaming either side needs this
    // line changed to match.
    target.dia_sel_input_barcode = Utils.findRequiredViewAsType(source, R.id.et_manually_barcode, "field 'dia_sel_input_barcode'", TextView.class);
    target.ll_goods_info = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'll_goods_info'", LinearLayout.class);
    // One lookup serves both the typed field and the click handler, so the image view is both
    // displayed and tappable.
    view = Utils.findRequiredView(source, R.id.sdv_goods_img, "field 'sdv_goods_img' and method 'imgClickAdd'");
    // castView checks that the found view is a SimpleDraweeView before assigning it to the field.
    target.sdv_goods_img = Utils.castView(view, R.id.sdv_goods_img, "field 'sdv_goods_img'", SimpleDraweeView.class);
    viewGoodsImg = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap calls
    // imgClickAdd once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClickAdd();
      }
    });
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.tv_goods_quantity = Utils.findRequiredViewAsType(source, R.id.tv_goods_quantity, "field 'tv_goods_quantity'", TextView.class);
    target.tv_goods_sel_quantity = Utils.findRequiredViewAsType(source, R.id.tv_goods_sel_quantity, "field 'tv_goods_sel_quantity'", TextView.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", TextView.class);
    // The ten digit keys, delete and clear follow the same pattern: no field is assigned, only a
    // click handler that calls the matching target method.
    view = Utils.findRequiredView(source, R.id.basic_keyboard_one, "method 'one'");
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_two, "method 'two'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_three, "method 'three'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_four, "method 'four'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_five, "method 'five'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_six, "method 'six'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_seven, "method 'seven'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_eight, "method 'eight'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_nine, "method 'nine'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_zero, "method 'zero'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zero();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_del, "method 'del'");
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.del();
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_keyboard_clear, "method 'clear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    // The search key forwards to searchBarcode; the quantity and confirm keys below follow the
    // same pattern.
    view = Utils.findRequiredView(source, R.id.dia_sel_barcode_search, "method 'searchBarcode'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchBarcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_add, "method 'add'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_sub, "method 'sub'");
    viewSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sub();
      }
    });
    // This close key uses the same resource id name as the member dialog's close key, so both
    // layouts must define that id.
    view = Utils.findRequiredView(source, R.id.dialog_sel_vip_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goods_sure, "method 'sureGoods'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sureGoods();
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this version, as CallSuper marks, or the fields and
   * listeners set here stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws instead of running the steps below
    // on null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's view fields stops the dialog from holding views after the binding
    // ends.
    target.dia_sel_input_barcode = null;
    target.ll_goods_info = null;
    target.sdv_goods_img = null;
    target.tv_goods_name = null;
    target.tv_goods_quantity = null;
    target.tv_goods_sel_quantity = null;
    target.tv_img = null;

    // Removing each listener before dropping the reference means a view that outlives the binding
    // can no longer call back into the cleared target.
    viewGoodsImg.setOnClickListener(null);
    viewGoodsImg = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewEight.setOnClickListener(null);
    viewEight = null;
    viewNine.setOnClickListener(null);
    viewNine = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewSub.setOnClickListener(null);
    viewSub = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSure.setOnClickListener(null);
    viewSure = null;

    // Clearing the target last is what makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
