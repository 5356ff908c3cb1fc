/*
 * Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no reachable
 * registry serves: only the members the app calls, written from its callers. A working tab strip
 * that follows a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of the adapter's titles over its indicator. The row is built when
 * the navigator is attached and built again whenever the adapter's count has changed, so titles
 * added to the adapter's list in the same pass show too. The strip scrolls to keep the selected
 * title near scrollPivotX of its width.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter adapter;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int builtCount = -1;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        // Unlike the library, whose setAdapter rebuilds an attached navigator at once, this stub
        // only marks the row stale; it is rebuilt at the next count check, after attach or on a
        // page selection.
        builtCount = -1;
    }

    public void onAttachToMagicIndicator() {
        build();
        // The caller may still be adding to the adapter's list; check once more after it returns.
        post(new Runnable() {
            @Override
            public void run() {
                checkCount();
            }
        });
    }

    private void checkCount() {
        // Here a change is noticed only as a different count; the library rebuilds on the
        // adapter's notifyDataSetChanged, which this stub's adapter lacks, so a change of titles
        // that keeps the count is not shown.
        if (adapter != null && adapter.getCount() != builtCount) {
            build();
        }
    }

    private void build() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            content.addView((View) indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        builtCount = adapter.getCount();
        for (int i = 0; i < builtCount; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (title instanceof View) {
                View view = (View) title;
                if (view instanceof android.widget.TextView) {
                    ((android.widget.TextView) view).setGravity(Gravity.CENTER);
                }
                titleContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        content.addView(titleContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (selected >= builtCount) {
            selected = 0;
        }
        updateSelection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null && titleContainer != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                View child = titleContainer.getChildAt(i);
                bounds.add(new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom()));
            }
            indicator.onPositionDataProvide(bounds);
            indicator.onPageScrolled(selected, 0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        checkCount();
        selected = position;
        updateSelection();
        if (indicator != null) {
            indicator.onPageScrolled(position, 0, 0);
        }
        if (titleContainer != null && position < titleContainer.getChildCount()) {
            View child = titleContainer.getChildAt(position);
            int target = (int) (child.getLeft() + child.getWidth() / 2f - getWidth() * scrollPivotX);
            scrollView.smoothScrollTo(Math.max(target, 0), 0);
        }
    }

    private void updateSelection() {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = titleContainer.getChildAt(i);
            if (child instanceof IPagerTitleView) {
                if (i == selected) {
                    ((IPagerTitleView) child).onSelected(i, count);
                } else {
                    ((IPagerTitleView) child).onDeselected(i, count);
                }
            }
        }
    }
}
