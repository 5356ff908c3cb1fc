/*
 * ViewPager that takes its own page listener class and adapts it to a
 * ViewPager.SimpleOnPageChangeListener, forwarding only onPageSelected.
 */
package com.melrino.cashregister.display.loop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ad pager of the customer display. Its page listener is a class, so a listener overrides
 * only onPageSelected.
 */
public class NoPreloadViewPager extends ViewPager {

    public static class OnPageChangeListener {
        public void onPageSelected(int position) {
        }
    }

    /**
     * The adapter currently registered, kept so a later call can remove it.
     */
    private ViewPager.OnPageChangeListener pageListener;

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces rather than adds: the previous adapter is removed first, so at most one forwarding
     * listener from here is active. The listener is only dereferenced when a page is selected, so
     * it must be non-null.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        if (pageListener != null) {
            removeOnPageChangeListener(pageListener);
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        };
        addOnPageChangeListener(pageListener);
    }
}
