/*
 * List variant of the load-more container whose loadMoreFinish and loadMoreError pass straight to
 * finish and error.
 */
package com.melrino.cashregister.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load-more container for a ListView; the footer is the list's footer row.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooter(AbsListView listView, View footer) {
        // A ListView takes the footer as a non-selectable footer row that scrolls with the items;
        // other lists get it appended as a child of the container.
        if (listView instanceof ListView) {
            ((ListView) listView).addFooterView(footer, null, false);
        } else {
            addView(footer);
        }
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        finish(emptyResult, hasMore);
    }

    public void loadMoreError(int errorCode, String errorMessage) {
        error(errorCode, errorMessage);
    }
}
