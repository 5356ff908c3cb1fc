package com.melrino.cashregister.loadmore;

/**
 * The container asking for the next page.
 */
public interface LoadMoreEvent {
}
