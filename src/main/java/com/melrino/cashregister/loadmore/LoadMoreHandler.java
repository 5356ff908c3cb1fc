/*
 * Callback that fetches the next page when the container asks.
 */
package com.melrino.cashregister.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreEvent event);
}
