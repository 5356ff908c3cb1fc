/*
 * ButterKnife view binding for PostUrlActivity: the constructor looks up the three views by id in
 * source and stores them in the activity's fields, and unbind sets them back to null and drops the
 * target.
 */
package com.melrino.cashregister.statistics.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class PostUrlActivity_ViewBinding<T extends PostUrlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostUrlActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, naming the
    // field in its message.
    target.url_web = Utils.findRequiredViewAsType(source, R.id.url_web, "field 'url_web'", WebView.class);
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.post_web_progress = Utils.findRequiredViewAsType(source, R.id.post_web_progress, "field 'post_web_progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.url_web = null;
    target.head_bar_title = null;
    target.post_web_progress = null;

    this.target = null;
  }
}
