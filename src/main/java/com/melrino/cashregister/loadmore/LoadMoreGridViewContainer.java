/*
 * Grid variant of the load-more container: the footer is added as a second child below the grid,
 * and loadComplete and loadError pass straight to finish and error.
 */
package com.melrino.cashregister.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

/**
 * Load-more container for a GridView; the footer sits under the grid.
 */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
        // Vertical orientation places the footer under the grid instead of beside it.
        setOrientation(VERTICAL);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void addFooter(AbsListView listView, View footer) {
        // Outside the grid, so the footer does not scroll with the items.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void loadComplete(boolean emptyResult, boolean hasMore) {
        finish(emptyResult, hasMore);
    }

    public void loadError(int errorCode, String errorMessage) {
        error(errorCode, errorMessage);
    }
}
