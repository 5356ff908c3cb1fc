/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no reachable
 * registry serves: only the members the app calls, written from its callers. A working tab strip
 * that follows a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
