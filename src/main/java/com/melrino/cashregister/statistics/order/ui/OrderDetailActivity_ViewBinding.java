/*
 * Connects the detail screen's title view and order list to the activity's fields, and clears them
 * again. The constructor fills both fields, and findRequiredViewAsType fails at once if either
 * view is missing or of another type. unbind nulls the fields and the stored target, so a second
 * unbind throws.
 */
package com.melrino.cashregister.statistics.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.headBarTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'headBarTitle'", TextView.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headBarTitle = null;
    target.lvOrder = null;

    this.target = null;
  }
}
