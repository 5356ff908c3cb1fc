/*
 * Load-more state machine around the first AbsListView child. After inflation it builds a footer
 * TextView, lets the subclass place it, and installs a scroll listener; reaching the end or
 * tapping the footer calls tryToLoadMore, which asks the handler for a page. The subclass reports
 * back through finish or error, which reset the loading flag and set the footer text.
 */
package com.melrino.cashregister.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the list or grid it holds and asks its LoadMoreHandler for the next page when the list is
 * scrolled to its end (with auto load on) or the footer is tapped, as long as the last page said
 * there is more. A footer tells the state: loading, more to come, no more, or the error.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreEvent {
    private AbsListView listView;
    private TextView footer;
    private LoadMoreHandler loadMoreHandler;
    private boolean autoLoadMore = true;
    /**
     * Blocks further requests while one is outstanding, so repeated onScroll calls at the end ask
     * only once.
     */
    private boolean loading;
    /**
     * Starts false, so nothing loads until finish reports more pages; the first page must be
     * loaded elsewhere.
     */
    private boolean hasMore;
    private boolean listEmpty = true;
    /**
     * Lets a retry through after a failure even when hasMore is false.
     */
    private boolean loadError;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the footer under the list's items.
     */
    protected abstract void addFooter(AbsListView listView, View footer);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                listView = (AbsListView) getChildAt(i);
                break;
            }
        }
        // Without a list there is no footer or scroll listener; later finish and error calls only
        // change the flags.
        if (listView == null) {
            return;
        }
        footer = new TextView(getContext());
        // Twelve density-independent pixels, for example 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.parseColor("#666666"));
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryToLoadMore();
            }
        });
        addFooter(listView, footer);
        // Replaces any scroll listener the list already had.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // End test: first 10, visible 5, total 15 gives 15 >= 15, so a load is tried.
                if (autoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryToLoadMore();
                }
            }
        });
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    private void tryToLoadMore() {
        if (loading || (!hasMore && !loadError) || loadMoreHandler == null) {
            return;
        }
        // Set before calling the handler, so a finish it calls synchronously leaves the flag
        // cleared.
        loading = true;
        loadError = false;
        showFooter("加载中...");
        loadMoreHandler.onLoadMore(this);
    }

    protected void finish(boolean emptyResult, boolean hasMore) {
        loading = false;
        loadError = false;
        listEmpty = emptyResult;
        this.hasMore = hasMore;
        // hasMore wins over emptyResult; an empty result with no more pages hides the footer.
        if (hasMore) {
            showFooter(autoLoadMore ? "上拉加载更多" : "点击加载更多");
        } else if (emptyResult) {
            if (footer != null) {
                footer.setVisibility(GONE);
            }
        } else {
            showFooter("没有更多了");
        }
    }

    protected void error(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;
        showFooter(errorMessage == null ? "加载失败，点击重试" : errorMessage);
    }

    private void showFooter(String text) {
        if (footer != null) {
            footer.setText(text);
            footer.setVisibility(VISIBLE);
        }
    }
}
