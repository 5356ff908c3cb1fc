/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no reachable
 * registry serves: only the members the app calls, written from its callers. A working tab strip
 * that follows a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * Marks the selected tab. The navigator gives it the bounds of every title and the pager's scroll.
 */
public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
