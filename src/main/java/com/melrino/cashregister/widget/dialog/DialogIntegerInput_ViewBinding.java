/*
 * Binds DialogIntegerInput for ButterKnife. It fills the display and decimal-point fields, then
 * attaches a debounced click listener to each of the thirteen keys (ten digits, back, clear and
 * confirm) and keeps each key view in its own field. unbind nulls the two dialog fields, detaches
 * all thirteen listeners and clears target, so a second call throws.
 */
package com.melrino.cashregister.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogIntegerInput_ViewBinding<T extends DialogIntegerInput> implements Unbinder {
  protected T target;

  /**
   * Each key view is held here only so unbind can detach its listener; the dialog keeps no
   * reference to the keys.
   */
  private View viewKeyOne;

  private View viewKeyTwo;

  private View viewKeyThree;

  private View viewKeyFour;

  private View viewKeyFive;

  private View viewKeySix;

  private View viewKeySeven;

  private View viewKeyEight;

  private View viewKeyNine;

  private View viewKeyZero;

  private View viewKeyBack;

  private View viewKeyClear;

  private View viewKeySure;

  @UiThread
  public DialogIntegerInput_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The display field is assigned before any listener exists, so it is set by the time a click
    // can reach appendInput.
    target.tv_input_txt = Utils.findRequiredViewAsType(source, R.id.tv_input_txt, "field 'tv_input_txt'", TextView.class);
    // Bound only so onCreate can hide it; no click handler is attached to this key.
    target.bt_key_point = Utils.findRequiredViewAsType(source, R.id.bt_key_point, "field 'bt_key_point'", Button.class);
    // Each digit key is found by resource id, and a missing id throws with the method name given
    // in this description.
    view = Utils.findRequiredView(source, R.id.bt_key_one, "method 'one'");
    viewKeyOne = view;
    // Debounced listeners share one enabled flag that is reset on the next main-loop pass, so two
    // taps in the same instant, even on different keys, register only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.one();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_two, "method 'two'");
    viewKeyTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.two();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_three, "method 'three'");
    viewKeyThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.three();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_four, "method 'four'");
    viewKeyFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.four();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_five, "method 'five'");
    viewKeyFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.five();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_six, "method 'six'");
    viewKeySix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.six();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_seven, "method 'seven'");
    viewKeySeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seven();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_eight, "method 'eight'");
    viewKeyEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eight();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_nine, "method 'nine'");
    viewKeyNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nine();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_key_zero, "method 'zero'");
    viewKeyZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zero();
      }
    });
    // Back is taken as a plain View with no cast, so any view type with this id works.
    view = Utils.findRequiredView(source, R.id.ll_key_back, "method 'back_one'");
    viewKeyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back_one();
      }
    });
    // Clear is bound the same way as back, with no cast on the view.
    view = Utils.findRequiredView(source, R.id.ll_key_clear, "method 'clearTxt'");
    viewKeyClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearTxt();
      }
    });
    // ok() reads tv_input_txt, which the top of this constructor has already bound.
    view = Utils.findRequiredView(source, R.id.bt_key_sure, "method 'ok'");
    viewKeySure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null the dialog's handlers must not run, which the listener removal
    // below ensures.
    target.tv_input_txt = null;
    target.bt_key_point = null;

    // Each key's listener is removed so the key views stop holding the dialog through target.
    viewKeyOne.setOnClickListener(null);
    viewKeyOne = null;
    viewKeyTwo.setOnClickListener(null);
    viewKeyTwo = null;
    viewKeyThree.setOnClickListener(null);
    viewKeyThree = null;
    viewKeyFour.setOnClickListener(null);
    viewKeyFour = null;
    viewKeyFive.setOnClickListener(null);
    viewKeyFive = null;
    viewKeySix.setOnClickListener(null);
    viewKeySix = null;
    viewKeySeven.setOnClickListener(null);
    viewKeySeven = null;
    viewKeyEight.setOnClickListener(null);
    viewKeyEight = null;
    viewKeyNine.setOnClickListener(null);
    viewKeyNine = null;
    viewKeyZero.setOnClickListener(null);
    viewKeyZero = null;
    viewKeyBack.setOnClickListener(null);
    viewKeyBack = null;
    viewKeyClear.setOnClickListener(null);
    viewKeyClear = null;
    viewKeySure.setOnClickListener(null);
    viewKeySure = null;

    // Clearing target makes the null check above reject any later unbind.
    this.target = null;
  }
}
