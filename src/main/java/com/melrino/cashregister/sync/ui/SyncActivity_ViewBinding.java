/*
 * Connects SyncActivity's annotated fields to views looked up by id under the given root view,
 * routes the sync button's clicks to SyncActivity.sync, and undoes both in unbind. The constructor
 * must run before the activity touches any bound field; after unbind those fields are null again.
 */
package com.melrino.cashregister.sync.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class SyncActivity_ViewBinding<T extends SyncActivity> implements Unbinder {
  protected T target;

  private View btSyncView;

  @UiThread
  public SyncActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.sync_progressbar = Utils.findRequiredViewAsType(source, R.id.sync_progressbar, "field 'sync_progressbar'", ProgressBar.class);
    // One lookup serves both the Button field and the click listener, and the view is kept in
    // btSyncView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.bt_sync, "field 'bt_sync' and method 'sync'");
    target.bt_sync = Utils.castView(view, R.id.bt_sync, "field 'bt_sync'", Button.class);
    btSyncView = view;
    // Clicks arriving too close together are dropped, on top of the setClickable guard in sync.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sync();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTime = null;
    target.sync_progressbar = null;
    target.bt_sync = null;

    btSyncView.setOnClickListener(null);
    btSyncView = null;

    this.target = null;
  }
}
