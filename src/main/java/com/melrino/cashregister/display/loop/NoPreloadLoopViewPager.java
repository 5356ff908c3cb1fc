package com.melrino.cashregister.display.loop;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ad pager the display layouts use; the presentations wrap from the last page to the first.
 */
public class NoPreloadLoopViewPager extends NoPreloadViewPager {

    public NoPreloadLoopViewPager(Context context) {
        super(context);
    }

    public NoPreloadLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
