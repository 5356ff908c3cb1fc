/*
 * Fills the list screen's view fields from the inflated layout and wires the search button and
 * list item taps to the activity's searchOrder and onItemOrder. Each findRequired call fails at
 * once if its view is missing, and castView fails if the view has another type. The button and the
 * list are also kept in this binding's own fields so unbind can detach their listeners after
 * nulling the activity's fields. unbind clears the target last, so a second call throws.
 */
package com.melrino.cashregister.statistics.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.widget.ViewEmptyView;
import com.lorvidor.ptr.core.PtrClassicFrameLayout;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  private View searchButtonView;

  private View listView;

  @UiThread
  public OrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headBarTitle = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'headBarTitle'", TextView.class);
    target.toolbar_title_search = Utils.findRequiredViewAsType(source, R.id.toolbar_title_search, "field 'toolbar_title_search'", RelativeLayout.class);
    target.et_title_search = Utils.findRequiredViewAsType(source, R.id.et_title_search, "field 'et_title_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt' and method 'searchOrder'");
    target.toolbar_title_search_bt = Utils.castView(view, R.id.toolbar_title_search_bt, "field 'toolbar_title_search_bt'", Button.class);
    searchButtonView = view;
    // The debouncing listener from butterknife drops rapid repeat clicks before calling
    // searchOrder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_order_list, "field 'lvOrder' and method 'onItemOrder'");
    target.lvOrder = Utils.castView(view, R.id.lv_order_list, "field 'lvOrder'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the activity; the clicked view and row id are dropped.
        // onItemOrder then checks the position against its rows.
        target.onItemOrder(p2);
      }
    });
    target.orderEmpty = Utils.findRequiredViewAsType(source, R.id.vev_order_list, "field 'orderEmpty'", ViewEmptyView.class);
    target.ptr_order_list = Utils.findRequiredViewAsType(source, R.id.ptr_order_list, "field 'ptr_order_list'", PtrClassicFrameLayout.class);
    target.listViewContainer = Utils.findRequiredViewAsType(source, R.id.load_more_lv_container, "field 'listViewContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headBarTitle = null;
    target.toolbar_title_search = null;
    target.et_title_search = null;
    target.toolbar_title_search_bt = null;
    target.lvOrder = null;
    target.orderEmpty = null;
    target.ptr_order_list = null;
    target.listViewContainer = null;

    // Detaching the listeners stops a late click from reaching an activity whose view fields are
    // now null.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;

    this.target = null;
  }
}
