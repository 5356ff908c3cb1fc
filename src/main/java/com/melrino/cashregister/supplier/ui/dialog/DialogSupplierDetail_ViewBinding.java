/*
 * Binds the supplier detail dialog's six text views and its edit button, and releases them in
 * unbind. The constructor fills the target's fields by id and wires the button to updateSupplier.
 * unbind clears the fields, detaches the button's listener and then drops the target. A second
 * unbind throws.
 */
package com.melrino.cashregister.supplier.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class DialogSupplierDetail_ViewBinding<T extends DialogSupplierDetail> implements Unbinder {
  protected T target;

  /**
   * The edit button has no field on the dialog, so this reference is the only way unbind can reach
   * it.
   */
  private View viewEdit;

  @UiThread
  public DialogSupplierDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the layout lacks the id or holds a different view type.
    target.tvSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_supplier_name, "field 'tvSupplierName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_supplier_contacts, "field 'tvContacts'", TextView.class);
    target.tvSupplierTel = Utils.findRequiredViewAsType(source, R.id.tv_supplier_tel, "field 'tvSupplierTel'", TextView.class);
    target.tvSupplierAdress = Utils.findRequiredViewAsType(source, R.id.tv_supplier_adress, "field 'tvSupplierAdress'", TextView.class);
    target.tvSupplierRemark = Utils.findRequiredViewAsType(source, R.id.tv_supplier_remark, "field 'tvSupplierRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_supplier_edit, "method 'updateSupplier'");
    viewEdit = view;
    // The debouncing listener drops taps that arrive before an earlier click is handled, so a
    // quick double tap does not start two edit screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateSupplier();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings are single use; a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSupplierName = null;
    target.tvCode = null;
    target.tvContacts = null;
    target.tvSupplierTel = null;
    target.tvSupplierAdress = null;
    target.tvSupplierRemark = null;

    // Detaching the listener releases the dialog that the anonymous listener captured.
    viewEdit.setOnClickListener(null);
    viewEdit = null;

    this.target = null;
  }
}
