/*
 * Wires DialogMoneyInput to its layout. Six display views are looked up by id and assigned to the
 * dialog's fields, and each keypad button gets a debounced click listener that calls one handler
 * on the dialog. Ten digit keys, point, back, clear and sure go to the typing handlers, and eight
 * denomination keys go to the add methods. Each clicked view is also kept in a private field so
 * unbind() can remove its listener. Lookups happen in the constructor against the dialog's root
 * view, and unbind() clears fields and listeners and may run only once.
 */
package com.melrino.cashregister.shoppingcard.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogMoneyInput_ViewBinding<T extends DialogMoneyInput> implements Unbinder {
  protected T target;

  /**
   * Twenty-two such fields, one per clickable key. They are kept on the binding, not the dialog,
   * so unbind() can detach each listener after the dialog's own view fields are nulled.
   */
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

  private View viewPoint;

  private View viewBack;

  private View viewClear;

  private View viewSure;

  private View viewDime;

  private View viewPentagon;

  private View viewOneDollars;

  private View viewFiveDollars;

  private View viewTenDollars;

  private View viewTwentyDollars;

  private View viewFiftyDollars;

  private View viewHundredDollars;

  /**
   * Runs on the UI thread with the view that holds every id below; a missing id aborts the whole
   * binding with an exception naming the field or method.
   */
  @UiThread
  public DialogMoneyInput_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Assigning these directly requires the dialog's fields to be non-private, and it is why they
    // are usable only after this constructor returns.
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.tv_input_Money = Utils.findRequiredViewAsType(source, R.id.tv_input_Money, "field 'tv_input_Money'", TextView.class);
    target.tv_sum_qty = Utils.findRequiredViewAsType(source, R.id.tv_sum_qty, "field 'tv_sum_qty'", TextView.class);
    target.tv_sum_price = Utils.findRequiredViewAsType(source, R.id.tv_sum_price, "field 'tv_sum_price'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.shopCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_shopping_card_layout, "field 'shopCardLayout'", LinearLayout.class);
    // The quoted method name only appears in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.bt_key_one, "method 'one'");
    viewOne = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap enters one digit, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_two, "method 'two'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_three, "method 'three'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_four, "method 'four'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five, "method 'five'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_six, "method 'six'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_seven, "method 'seven'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_eight, "method 'eight'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_nine, "method 'nine'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_zero, "method 'zero'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zero();
      }
    });
    // The point key calls ponit(); filterInput() then permits only one point.
    view = Utils.findRequiredView(source, R.id.bt_key_point, "method 'ponit'");
    viewPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ponit();
      }
    });
    // Back calls subBackOne(), which removes one character and restores "0" once the text is
    // empty.
    view = Utils.findRequiredView(source, R.id.ll_key_back, "method 'subBackOne'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subBackOne();
      }
    });
    // Clear calls clearTxt(), which leaves the display at "0".
    view = Utils.findRequiredView(source, R.id.ll_key_clear, "method 'clearTxt'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTxt();
      }
    });
    // Sure calls sure(), which checks the entry against the amount due before closing.
    view = Utils.findRequiredView(source, R.id.bt_key_sure, "method 'sure'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sure();
      }
    });
    // Dime adds 0.1 and pentagon adds 0.5 to the shown total through addAmount().
    view = Utils.findRequiredView(source, R.id.bt_key_dime, "method 'addDime'");
    viewDime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addDime();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_pentagon, "method 'addPentagon'");
    viewPentagon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPentagon();
      }
    });
    // These remaining denomination keys add 1, 5, 10, 20, 50 and 100, and each is skipped when the
    // sum would exceed the maximum amount.
    view = Utils.findRequiredView(source, R.id.bt_key_one_dollars, "method 'addOneDollars'");
    viewOneDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addOneDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five_dollars, "method 'addFiveDollars'");
    viewFiveDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFiveDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_ten_dollars, "method 'addTenDollars'");
    viewTenDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTenDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_twenty_dollars, "method 'addTwentyDollars'");
    viewTwentyDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addTwentyDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_fifty_dollars, "method 'addFiftyDollars'");
    viewFiftyDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFiftyDollars();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_hundred_dollars, "method 'addHundredDollars'");
    viewHundredDollars = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addHundredDollars();
      }
    });
  }

  /**
   * Undoes the constructor so the dialog and this binding stop referencing each other's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here rather than hitting the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the dialog's fields first means any later key handler call would fail instead of
    // writing to a stale view.
    target.ll_info = null;
    target.tv_input_Money = null;
    target.tv_sum_qty = null;
    target.tv_sum_price = null;
    target.tv_tip = null;
    target.shopCardLayout = null;

    // Detaching each listener drops the anonymous class, which holds the dialog; the field is
    // nulled afterwards so the view itself is released.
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
    viewPoint.setOnClickListener(null);
    viewPoint = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewDime.setOnClickListener(null);
    viewDime = null;
    viewPentagon.setOnClickListener(null);
    viewPentagon = null;
    viewOneDollars.setOnClickListener(null);
    viewOneDollars = null;
    viewFiveDollars.setOnClickListener(null);
    viewFiveDollars = null;
    viewTenDollars.setOnClickListener(null);
    viewTenDollars = null;
    viewTwentyDollars.setOnClickListener(null);
    viewTwentyDollars = null;
    viewFiftyDollars.setOnClickListener(null);
    viewFiftyDollars = null;
    viewHundredDollars.setOnClickListener(null);
    viewHundredDollars = null;

    // Clearing target last is what marks the binding as spent for the check at the top.
    this.target = null;
  }
}
