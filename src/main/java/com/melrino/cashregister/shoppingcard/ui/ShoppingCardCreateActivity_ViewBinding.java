/*
 * Binds the shopping-card creation screen's views into its target: the title, three ViewStubs, the
 * previous and next buttons and the keypad view, each looked up by id in the source view. The two
 * buttons get debounced click listeners that call previousStep() and nextStep() on the target.
 * Their views are also kept in private fields so unbind() can later remove those listeners. Build
 * it once with the inflated root; unbind() may run only once, and afterwards the target's view
 * fields are null.
 */
package com.melrino.cashregister.shoppingcard.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.shoppingcard.view.ShopCardKeyBoardView;

public class ShoppingCardCreateActivity_ViewBinding<T extends ShoppingCardCreateActivity> implements Unbinder {
  protected T target;

  /**
   * Held here rather than read back from the target, so unbind() can still reach the button after
   * target.btnPrevious has been nulled.
   */
  private View viewPreviousStep;

  private View viewNextStep;

  @UiThread
  public ShoppingCardCreateActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    target.viewStubInputCardNo = Utils.findRequiredViewAsType(source, R.id.viewStub_iput_cardNo, "field 'viewStubInputCardNo'", ViewStub.class);
    target.viewStubIputAmount = Utils.findRequiredViewAsType(source, R.id.viewStub_iput_amount, "field 'viewStubIputAmount'", ViewStub.class);
    target.viewStubSelectPaytype = Utils.findRequiredViewAsType(source, R.id.viewStub_select_paytype, "field 'viewStubSelectPaytype'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.btn_previous_step, "field 'btnPrevious' and method 'previousStep'");
    target.btnPrevious = Utils.castView(view, R.id.btn_previous_step, "field 'btnPrevious'", Button.class);
    viewPreviousStep = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // fast double tap fires previousStep() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previousStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNext' and method 'nextStep'");
    target.btnNext = Utils.castView(view, R.id.btn_next_step, "field 'btnNext'", Button.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    target.keyBoardView = Utils.findRequiredViewAsType(source, R.id.keyBaord, "field 'keyBoardView'", ShopCardKeyBoardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here instead of dereferencing the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.viewStubInputCardNo = null;
    target.viewStubIputAmount = null;
    target.viewStubSelectPaytype = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.keyBoardView = null;

    // Removing the listener releases the anonymous class, which holds a reference to the target.
    viewPreviousStep.setOnClickListener(null);
    viewPreviousStep = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;

    this.target = null;
  }
}
