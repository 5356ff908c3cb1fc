/*
 * Connects SupplyListActivity to its layout by finding four required views by id and type and
 * storing them in the activity's fields. unbind sets those fields back to null and may be called
 * only once.
 */
package com.melrino.cashregister.supply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.loadmore.LoadMoreListViewContainer;
import com.melrino.cashregister.widget.ViewEmptyView;

public class SupplyListActivity_ViewBinding<T extends SupplyListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SupplyListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // type.
        target.loadMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.loadMoreListView, "field 'loadMoreListViewContainer'", LoadMoreListViewContainer.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.llContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_content_layout, "field 'llContentLayout'", LinearLayout.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'viewEmpty'", ViewEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeated unbind fail at the null check above.
        this.target = null;

        // Only fields are cleared: this binding attaches no listeners, so there is nothing else to
        // detach.
        target.loadMoreListViewContainer = null;
        target.listView = null;
        target.llContentLayout = null;
        target.viewEmpty = null;
    }
}
