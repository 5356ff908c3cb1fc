/*
 * Connects a OneKeySetDialog to its keypad layout. The constructor finds every required view in
 * the root view, stores on the dialog the ones it keeps as fields, and attaches to each key a
 * click listener that calls the matching dialog method. It also reads the clear-key colour from
 * the theme. unbind undoes all of this and may run only once; a second call finds target null and
 * throws IllegalStateException.
 */
package com.melrino.cashregister.goods.discount.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class OneKeySetDialog_ViewBinding<T extends OneKeySetDialog> implements Unbinder {

  protected T target;

  /**
   * Each key view is held here so that unbind can detach its listener, including keys the dialog
   * never stores, such as the digit keys.
   */
  private View searchButton;
  private View delButton;
  private View clearButton;
  private View backSpaceButton;
  private View oneButton;
  private View twoButton;
  private View threeButton;
  private View fourButton;
  private View fiveButton;
  private View sixButton;
  private View sevenButton;
  private View eightButton;
  private View nineButton;
  private View zeroButton;
  private View emptyButton;

  @UiThread
  public OneKeySetDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the layout lacks the id or holds a view of another type, so a
    // layout change fails at bind time instead of inside the keypad handlers.
    target.dialog_cashier_money_et = Utils.findRequiredViewAsType(source, R.id.dialog_cashier_money_et, "field 'dialog_cashier_money_et'", TextView.class);
    target.keyboard_clear_bt = Utils.findRequiredViewAsType(source, R.id.keyboard_clear_bt, "field 'keyboard_clear_bt'",
        IconFontTextView.class);

    // The confirm key is both a Button field and the trigger for ok. It is found once, cast, and
    // given a listener that parses and reports the entered value.
    View searchBtn = Utils.findRequiredView(source, R.id.keyboard_search, "field 'keyboard_search' and method 'ok'");
    target.keyboard_search = Utils.castView(searchBtn, R.id.keyboard_search, "field 'keyboard_search'", Button.class);
    searchButton = searchBtn;
    searchBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ok();
      }
    });

    // Despite its id, keyboard_del is the dot key: setupKeyboard relabels it "." and del appends a
    // decimal point.
    View delBtn = Utils.findRequiredView(source, R.id.keyboard_del, "field 'keyboard_del' and method 'del'");
    target.keyboard_del = Utils.castView(delBtn, R.id.keyboard_del, "field 'keyboard_del'", TextView.class);
    delButton = delBtn;
    delBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.del();
      }
    });

    // keyboard_clear_bt_ (llClear) is wired to clean, which empties the whole entry.
    // keyboard_clear_bt is only stored as a field and gets no listener.
    View clearBtn = Utils.findRequiredView(source, R.id.keyboard_clear_bt_, "field 'llClear' and method 'clean'");
    target.llClear = Utils.castView(clearBtn, R.id.keyboard_clear_bt_, "field 'llClear'", LinearLayout.class);
    clearButton = clearBtn;
    clearBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clean();
      }
    });

    // The back-space key is wired to the dialog's clear method, which removes only the last
    // character.
    View backSpaceBtn = Utils.findRequiredView(source, R.id.keyboard_back_space, "field 'llBackSpace' and method 'clear'");
    target.llBackSpace = Utils.castView(backSpaceBtn, R.id.keyboard_back_space, "field 'llBackSpace'", LinearLayout.class);
    backSpaceButton = backSpaceBtn;
    backSpaceBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });

    // The digit keys have no field on the dialog; they are looked up only to attach listeners that
    // append their digit.
    oneButton = Utils.findRequiredView(source, R.id.keyboard_one, "method 'one'");
    oneButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.one();
      }
    });

    twoButton = Utils.findRequiredView(source, R.id.keyboard_two, "method 'two'");
    twoButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.two();
      }
    });

    threeButton = Utils.findRequiredView(source, R.id.keyboard_three, "method 'three'");
    threeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.three();
      }
    });

    fourButton = Utils.findRequiredView(source, R.id.keyboard_four, "method 'four'");
    fourButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.four();
      }
    });

    fiveButton = Utils.findRequiredView(source, R.id.keyboard_five, "method 'five'");
    fiveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.five();
      }
    });

    sixButton = Utils.findRequiredView(source, R.id.keyboard_six, "method 'six'");
    sixButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.six();
      }
    });

    sevenButton = Utils.findRequiredView(source, R.id.keyboard_seven, "method 'seven'");
    sevenButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seven();
      }
    });

    eightButton = Utils.findRequiredView(source, R.id.keyboard_eight, "method 'eight'");
    eightButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.eight();
      }
    });

    nineButton = Utils.findRequiredView(source, R.id.keyboard_nine, "method 'nine'");
    nineButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nine();
      }
    });

    zeroButton = Utils.findRequiredView(source, R.id.keyboard_zero, "method 'zero'");
    zeroButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zero();
      }
    });

    // keyboard_empty is bound to empty, which does exactly what the zero key does.
    emptyButton = Utils.findRequiredView(source, R.id.keyboard_empty, "method 'empty'");
    emptyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.empty();
      }
    });

    // The colour is resolved with the root view's theme, so clearColor is already set when
    // setupKeyboard applies it in onCreate.
    Context context = source.getContext();
    target.clearColor = Utils.getColor(context.getResources(), context.getTheme(), R.color.colorTxtOne);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the dialog's view fields drops its references to the layout.
    target.dialog_cashier_money_et = null;
    target.keyboard_clear_bt = null;
    target.keyboard_search = null;
    target.keyboard_del = null;
    target.llClear = null;
    target.llBackSpace = null;

    // Each of the fifteen stored key views has its listener removed and its reference dropped, so
    // no key can call back into the dialog after unbinding.
    searchButton.setOnClickListener(null);
    searchButton = null;
    delButton.setOnClickListener(null);
    delButton = null;
    clearButton.setOnClickListener(null);
    clearButton = null;
    backSpaceButton.setOnClickListener(null);
    backSpaceButton = null;
    oneButton.setOnClickListener(null);
    oneButton = null;
    twoButton.setOnClickListener(null);
    twoButton = null;
    threeButton.setOnClickListener(null);
    threeButton = null;
    fourButton.setOnClickListener(null);
    fourButton = null;
    fiveButton.setOnClickListener(null);
    fiveButton = null;
    sixButton.setOnClickListener(null);
    sixButton = null;
    sevenButton.setOnClickListener(null);
    sevenButton = null;
    eightButton.setOnClickListener(null);
    eightButton = null;
    nineButton.setOnClickListener(null);
    nineButton = null;
    zeroButton.setOnClickListener(null);
    zeroButton = null;
    emptyButton.setOnClickListener(null);
    emptyButton = null;

    // target is nulled last, so a second unbind fails the check above.
    this.target = null;
  }
}
