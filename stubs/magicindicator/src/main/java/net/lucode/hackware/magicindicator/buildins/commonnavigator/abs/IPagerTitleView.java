/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no reachable
 * registry serves: only the members the app calls, written from its callers. A working tab strip
 * that follows a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title; the navigator tells it when its page is selected or left.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
