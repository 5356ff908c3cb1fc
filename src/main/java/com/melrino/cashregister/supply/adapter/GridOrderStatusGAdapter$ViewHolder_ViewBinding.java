/*
 * Connects a GridOrderStatusGAdapter.ViewHolder to the three views of its row and later releases
 * them. The constructor fills the holder's fields from the row view. unbind nulls those fields and
 * then target, so a second unbind call finds target null and throws.
 */
package com.melrino.cashregister.supply.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class GridOrderStatusGAdapter$ViewHolder_ViewBinding<T extends GridOrderStatusGAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GridOrderStatusGAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the inflated layout lacks the id or holds a view of
    // another type.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStatusExtra = Utils.findRequiredViewAsType(source, R.id.tv_status_extra, "field 'tvStatusExtra'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStatus = null;
    target.tvStatusExtra = null;
    target.ivArrow = null;

    this.target = null;
  }
}
