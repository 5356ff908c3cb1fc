/*
 * Binds the card-number and initial-amount fields of a ShopCardAdapter row holder by resource id,
 * and clears them in unbind. A second unbind call throws. The field tvOrderNo is filled from the
 * tv_card_no view.
 */
package com.melrino.cashregister.statistics.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class ShopCardAdapter$ViewHolder_ViewBinding<T extends ShopCardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvOrderNo'", TextView.class);
    target.tvInitAmount = Utils.findRequiredViewAsType(source, R.id.tv_initAmount, "field 'tvInitAmount'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Once the target is cleared, any repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNo = null;
    target.tvInitAmount = null;

    this.target = null;
  }
}
