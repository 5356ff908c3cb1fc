/*
 * Connects SupplierEditActivity's view fields to views found by id in source, and routes taps on
 * the remove and save buttons to its remove() and save() through DebouncingOnClickListener. unbind
 * reverses every step and can run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.melrino.cashregister.supplier.ui;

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

public class SupplierEditActivity_ViewBinding<T extends SupplierEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listeners from the same views.
   */
  private View removeView;

  private View saveView;

  @UiThread
  public SupplierEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another type; the
    // quoted text names the field in that error.
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvBarTitle'", TextView.class);
    target.editSupplierName = Utils.findRequiredViewAsType(source, R.id.edit_supplier_name, "field 'editSupplierName'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editContacts = Utils.findRequiredViewAsType(source, R.id.edit_contacts, "field 'editContacts'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_contact_phone, "field 'editPhone'", EditText.class);
    target.editAdress = Utils.findRequiredViewAsType(source, R.id.edit_adress, "field 'editAdress'", EditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    // btn_remove is looked up once as a plain View and then cast, so the same view serves both the
    // btnRemove field and the remove click.
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'remove'");
    target.btnRemove = Utils.castView(view, R.id.btn_remove, "field 'btnRemove'", Button.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remove();
      }
    });
    // bt_save has no field; it is found only to attach the save click.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields and listeners drops the references from the activity to its views and
    // from the views back to the activity.
    target.tvBarTitle = null;
    target.editSupplierName = null;
    target.editCode = null;
    target.editContacts = null;
    target.editPhone = null;
    target.editAdress = null;
    target.editDesc = null;
    target.btnRemove = null;

    removeView.setOnClickListener(null);
    removeView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
