/*
 * Binds RefundTypeAdapter's row holder to a row view. The constructor looks up nine views by id
 * and stores them in the holder's fields, and unbind nulls them all. Each lookup throws, naming
 * the field, when its id is missing. A second unbind throws because the target is already cleared.
 */
package com.melrino.cashregister.refund.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melrino.cashregister.R;

public class RefundTypeAdapter$ViewHolder_ViewBinding<T extends RefundTypeAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, reached through ButterKnife.bind in the holder's constructor. No
   * listeners are attached here, so the adapter sets them on each bind.
   */
  @UiThread
  public RefundTypeAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.ivPaymentType = Utils.findRequiredViewAsType(view, R.id.iv_payment_type, "field 'ivPaymentType'", SimpleDraweeView.class);
    target.tvTypeLabel = Utils.findRequiredViewAsType(view, R.id.tv_type_label, "field 'tvTypeLabel'", TextView.class);
    target.tvRefundLabel = Utils.findRequiredViewAsType(view, R.id.tv_refund_label, "field 'tvRefundLabel'", TextView.class);
    target.tvEnableRefund = Utils.findRequiredViewAsType(view, R.id.tv_enable_refund, "field 'tvEnableRefund'", TextView.class);
    target.etInputMoney = Utils.findRequiredViewAsType(view, R.id.et_input_money, "field 'etInputMoney'", TextView.class);
    target.tvAutoComplete = Utils.findRequiredViewAsType(view, R.id.tv_auto_complete, "field 'tvAutoComplete'", TextView.class);
    // tvDisableBack is bound to the tv_disable_money id, so the field name and the id differ.
    target.tvDisableBack = Utils.findRequiredViewAsType(view, R.id.tv_disable_money, "field 'tvDisableBack'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(view, R.id.tv_original_order_price, "field 'tvOriginalPrice'", TextView.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(view, R.id.rl_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the null check, so a cleared binding fails at once
    // instead of nulling fields on nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPaymentType = null;
    target.tvTypeLabel = null;
    target.tvRefundLabel = null;
    target.tvEnableRefund = null;
    target.etInputMoney = null;
    target.tvAutoComplete = null;
    target.tvDisableBack = null;
    target.tvOriginalPrice = null;
    target.rlBottomLayout = null;

    this.target = null;
  }
}
