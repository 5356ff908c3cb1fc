/*
 * Wires MyTimePickerDialog's views and its two button handlers from the source view, then undoes
 * all of it on unbind. The OK and cancel views are kept in their own fields so that unbind can
 * remove their click listeners, which hold target. The handlers use DebouncingOnClickListener,
 * which filters rapid repeat clicks before calling setTime or cancelDialog.
 */
package com.melrino.cashregister.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class MyTimePickerDialog_ViewBinding<T extends MyTimePickerDialog> implements Unbinder {
  protected T target;

  private View okButtonView;

  private View cancelButtonView;

  @UiThread
  public MyTimePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
    // One lookup serves both the btOK field and the setTime handler, and the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOK' and method 'setTime'");
    target.btOK = Utils.castView(view, R.id.bt_ok, "field 'btOK'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime();
      }
    });
    // Same pattern for cancel: the field, the stored view and the cancelDialog handler all come
    // from one lookup.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'cancelDialog'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDialog();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.datePicker = null;
    target.timePicker = null;
    target.btOK = null;
    target.btCancel = null;
    target.tvTitle = null;

    // Removing the listeners releases the target captured by the anonymous click handlers.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;

    this.target = null;
  }
}
