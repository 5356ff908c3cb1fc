/*
 * Binds twelve views from the order details layout onto fields of the activity, and clears them
 * again. The constructor looks up each view by id under the given root view and casts it to the
 * declared type. `unbind` sets every one of those fields, and the stored target, back to null so
 * the binding no longer references the activity or its views. Each binding can be unbound only
 * once, because a second call finds the target already null and throws.
 */
package com.melrino.cashregister.supply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class SupplyOrderDetailsActivity_ViewBinding<T extends SupplyOrderDetailsActivity> implements Unbinder {
  /**
   * Kept so that `unbind` can reach the same activity later; it is null once `unbind` has run.
   */
  protected T target;

  @UiThread
  public SupplyOrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.tvSupplyOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_supply_order_price, "field 'tvSupplyOrderPrice'", TextView.class);
    target.tvSupplyOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_supply_order_time, "field 'tvSupplyOrderTime'", TextView.class);
    target.tvSupplyOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_supply_order_no, "field 'tvSupplyOrderNo'", TextView.class);
    target.tvOrderSupplierName = Utils.findRequiredViewAsType(source, R.id.tv_order_supplier_name, "field 'tvOrderSupplierName'", TextView.class);
    target.tvOrderContact = Utils.findRequiredViewAsType(source, R.id.tv_order_contact, "field 'tvOrderContact'", TextView.class);
    target.tvOrderContactTel = Utils.findRequiredViewAsType(source, R.id.tv_order_contact_tel, "field 'tvOrderContactTel'", TextView.class);
    target.gvOrderStatus = Utils.findRequiredViewAsType(source, R.id.gv_order_status, "field 'gvOrderStatus'", GridView.class);
    target.tv_last_status = Utils.findRequiredViewAsType(source, R.id.tv_last_status, "field 'tv_last_status'", TextView.class);
    target.tvLastStatusExtra = Utils.findRequiredViewAsType(source, R.id.tv_last_status_extra, "field 'tvLastStatusExtra'", TextView.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.btn_cancel_order, "field 'btnCancelOrder'", Button.class);
    target.ivRefreshStatus = Utils.findRequiredViewAsType(source, R.id.iv_refresh_status, "field 'ivRefreshStatus'", ImageView.class);
    target.rvSupplyOrderDetails = Utils.findRequiredViewAsType(source, R.id.rv_supply_order_details, "field 'rvSupplyOrderDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means `unbind` already ran, so calling it twice raises an
    // `IllegalStateException` instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSupplyOrderPrice = null;
    target.tvSupplyOrderTime = null;
    target.tvSupplyOrderNo = null;
    target.tvOrderSupplierName = null;
    target.tvOrderContact = null;
    target.tvOrderContactTel = null;
    target.gvOrderStatus = null;
    target.tv_last_status = null;
    target.tvLastStatusExtra = null;
    target.btnCancelOrder = null;
    target.ivRefreshStatus = null;
    target.rvSupplyOrderDetails = null;

    // Dropping the reference is what makes any later `unbind` call fail the check above.
    this.target = null;
  }
}
