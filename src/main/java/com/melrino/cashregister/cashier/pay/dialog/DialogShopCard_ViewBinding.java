/*
 * Connects DialogShopCard to its layout. The card field and title are looked up into the dialog's
 * fields, and the cancel and sure buttons are both stored as fields and given debounced listeners
 * that call doCancel and onSure. unbind removes the listeners, nulls all four fields and throws on
 * a second call.
 */
package com.melrino.cashregister.cashier.pay.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogShopCard_ViewBinding<T extends DialogShopCard> implements Unbinder {
  protected T target;

  private View viewCancel;

  private View viewSure;

  @UiThread
  public DialogShopCard_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
    // The same view serves as both field and click target, so it is found once and then cast to
    // Button with castView, which throws naming btnCancel if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'doCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // doCancel takes the clicked view, so the listener forwards v.
        target.doCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onSure'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSure();
      }
    });
    // The title is bound after the buttons; the order has no effect, since each id is found
    // independently in source.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the check stops a second call before it touches
    // the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCardNo = null;
    target.btnCancel = null;
    target.btnSure = null;
    target.tvTitle = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;

    this.target = null;
  }
}
