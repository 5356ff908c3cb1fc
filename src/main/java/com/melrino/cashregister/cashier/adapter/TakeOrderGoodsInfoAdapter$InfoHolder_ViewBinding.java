/*
 * Binds and releases the two text views of TakeOrderGoodsInfoAdapter.InfoHolder. The constructor
 * finds tv_name and tv_qty in the row view and stores them in the holder; unbind clears them and
 * drops the holder reference.
 */
package com.melrino.cashregister.cashier.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class TakeOrderGoodsInfoAdapter$InfoHolder_ViewBinding<T extends TakeOrderGoodsInfoAdapter.InfoHolder> implements Unbinder {
  protected T holder;

  @UiThread
  public TakeOrderGoodsInfoAdapter$InfoHolder_ViewBinding(T holder, View view) {
    this.holder = holder;

    holder.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    holder.tv_qty = Utils.findRequiredViewAsType(view, R.id.tv_qty, "field 'tv_qty'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T holder = this.holder;
    // A second unbind throws, because the holder reference is already null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.tv_name = null;
    holder.tv_qty = null;

    this.holder = null;
  }
}
