/*
 * Wires ClassificationActivity's annotated fields and click handlers to the views under a given
 * root view, and undoes that wiring. The constructor looks up each required view by id and casts
 * it to the field's type. For the four clickable ones it also installs a debounced listener that
 * calls the matching activity method. Those four views are kept so unbind can detach their
 * listeners after nulling every field. Unbind may run only once.
 */
package com.melrino.cashregister.goods.classification.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;

public class ClassificationActivity_ViewBinding<T extends ClassificationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor; the same holds for
   * the three fields below.
   */
  private View createView;

  private View sortView;

  private View saveView;

  private View cancelView;

  @UiThread
  public ClassificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field from the description string when
    // the id is missing or the view has another type.
    target.lvCate = Utils.findRequiredViewAsType(source, R.id.lv_cat, "field 'lvCate'", ListView.class);
    target.lvCateSec = Utils.findRequiredViewAsType(source, R.id.lv_cat_sec, "field 'lvCateSec'", ListView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LoadMoreListViewContainer.class);
    // This view backs both a field and a click method, so it is found once, then cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'tvCreate' and method 'create'");
    target.tvCreate = Utils.castView(view, R.id.head_bar_more, "field 'tvCreate'", TextView.class);
    createView = view;
    // The debouncing listener ignores a click that follows an accepted one before it re-enables on
    // the main thread, so a fast double tap calls create() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sort, "field 'btSort' and method 'sort'");
    target.btSort = Utils.castView(view, R.id.bt_sort, "field 'btSort'", Button.class);
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llRootEdit = Utils.findRequiredViewAsType(source, R.id.ll_root_edit, "field 'llRootEdit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'save'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'cancel'");
    target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvCate = null;
    target.lvCateSec = null;
    target.container = null;
    target.tvCreate = null;
    target.tvTitle = null;
    target.btSort = null;
    target.llEdit = null;
    target.llRootEdit = null;
    target.btSave = null;
    target.btCancel = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    createView.setOnClickListener(null);
    createView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
