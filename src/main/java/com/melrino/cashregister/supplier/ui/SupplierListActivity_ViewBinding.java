/*
 * Binds the supplier list activity's views, click handlers and resources, and later releases them.
 * The constructor looks up each view by id and casts it into the target's fields. It wires the
 * search button to search, the header's "more" text to createSupplier, and list rows to
 * onItemClick. It then loads the plus icon and three strings. The three listener-carrying views
 * are kept in private fields so that unbind can detach them. unbind must run exactly once, after
 * which the binding holds nothing.
 */
package com.melrino.cashregister.supplier.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.widget.ViewEmptyView;

public class SupplierListActivity_ViewBinding<T extends SupplierListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the anonymous listeners capture target, so
   * leaving them attached would keep the activity reachable.
   */
  private View viewSearch;

  private View viewCreate;

  private View viewSupplierList;

  @UiThread
  public SupplierListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is absent from the inflated layout or has the
    // wrong type, so a layout change fails at bind time rather than with a later null dereference.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'editSearch'", EditText.class);
    target.toolbar_title_search = Utils.findRequiredViewAsType(source, R.id.toolbar_title_search, "field 'toolbar_title_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt' and method 'search'");
    target.toolbar_title_search_bt = Utils.castView(view, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt'", Button.class);
    viewSearch = view;
    // The debouncing listener drops repeat taps that arrive before an earlier click has been
    // handled, so one fast double tap starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_bar_more, "field 'head_bar_more' and method 'createSupplier'");
    target.head_bar_more = Utils.castView(view, R.id.head_bar_more, "field 'head_bar_more'", TextView.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createSupplier();
      }
    });
    target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
    target.supplierLoadMore = Utils.findRequiredViewAsType(source, R.id.supplier_listview_container, "field 'supplierLoadMore'", LoadMoreListViewContainer.class);
    view = Utils.findRequiredView(source, R.id.supplier_listview, "field 'supplierListview' and method 'onItemClick'");
    target.supplierListview = Utils.castView(view, R.id.supplier_listview, "field 'supplierListview'", ListView.class);
    viewSupplierList = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row position reaches the activity; the parent, row view and row id are dropped.
        target.onItemClick(position);
      }
    });
    target.layoutSupplier = Utils.findRequiredViewAsType(source, R.id.ll_supplier, "field 'layoutSupplier'", LinearLayout.class);
    target.emptySupplier = Utils.findRequiredViewAsType(source, R.id.supplier_empty, "field 'emptySupplier'", ViewEmptyView.class);

    // The drawable is resolved against the context's theme so that themed attributes in the icon
    // take effect; the strings need only the resources.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.iconPlus = Utils.getDrawable(res, theme, R.drawable.icon_plus);
    target.title = res.getString(R.string.supplier_title);
    target.hint = res.getString(R.string.supplier_search_hint);
    target.create = res.getString(R.string.supplier_create);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after a failed constructor, fails loudly here instead of
    // dereferencing the cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after its layout is torn down, and
    // any later use shows up as a null dereference.
    target.editSearch = null;
    target.toolbar_title_search = null;
    target.toolbar_title_search_bt = null;
    target.head_bar_more = null;
    target.head_bar_title = null;
    target.supplierLoadMore = null;
    target.supplierListview = null;
    target.layoutSupplier = null;
    target.emptySupplier = null;

    // Listeners are removed before the references are dropped, because afterwards the views could
    // no longer be reached to detach them.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    ((AdapterView<?>) viewSupplierList).setOnItemClickListener(null);
    viewSupplierList = null;

    this.target = null;
  }
}
