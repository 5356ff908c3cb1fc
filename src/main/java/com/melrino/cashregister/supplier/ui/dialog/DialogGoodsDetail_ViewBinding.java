/*
 * Binds the goods cost dialog's views, click handlers and two message strings, and later releases
 * them. The constructor fills the target's view fields and wires the close, remove and save views
 * to colse, delete and save. It then loads the message strings from the source view's resources.
 * The three clickable views are kept privately so that unbind can detach their listeners before
 * clearing the target.
 */
package com.melrino.cashregister.supplier.ui.dialog;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class DialogGoodsDetail_ViewBinding<T extends DialogGoodsDetail> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can clear the listener, which captures the dialog.
   */
  private View viewClose;

  private View viewRemove;

  private View viewSave;

  @UiThread
  public DialogGoodsDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type.
    target.ivWeighIcon = Utils.findRequiredViewAsType(source, R.id.iv_weigh_icon, "field 'ivWeighIcon'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itv_close, "field 'tvClose' and method 'colse'");
    target.tvClose = Utils.castView(view, R.id.itv_close, "field 'tvClose'", IconFontTextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.colse();
      }
    });
    target.tvGoodsCode = Utils.findRequiredViewAsType(source, R.id.tv_goods_code, "field 'tvGoodsCode'", TextView.class);
    target.editCost = Utils.findRequiredViewAsType(source, R.id.edit_cost, "field 'editCost'", EditText.class);
    // The remove and save views carry only a click method and no dialog field, so they are reached
    // later only through these private references.
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'delete'");
    viewRemove = view;
    // The debouncing listener drops taps that arrive before an earlier click is handled, so a
    // quick double tap sends one delete request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'save'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });

    // These strings are plain text and need only resources, not the theme.
    Resources res = source.getResources();
    target.message = res.getString(R.string.supplier_goods_cost);
    target.messageCostEmpty = res.getString(R.string.supplier_goods_cost_empty);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of touching the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the five view fields are cleared; the two strings stay on the dialog.
    target.ivWeighIcon = null;
    target.tvGoodsName = null;
    target.tvClose = null;
    target.tvGoodsCode = null;
    target.editCost = null;

    // Detaching before nulling is required, since afterwards the views are unreachable.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    this.target = null;
  }
}
