package com.melrino.cashregister.display.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.melrino.cashregister.util.CollectionUtils;
import com.melrino.cashregister.util.DebugLog;

import java.util.List;

/**
 * 副屏页面适配器
 */

public class ExtraDisplayViewPageAdapter extends PagerAdapter {
    /**
     * getCount treats a null or empty list as no pages.
     */
    private List<View> views;
    private boolean refreshPending;

    public ExtraDisplayViewPageAdapter(List<View> views) {
        this.views = views;
    }

    /**
     * 销毁元素 当它本身滑出ViewPager的区域时，
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(views) ? 0 : views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int result;
        // Set while notifyDataSetChanged runs, so every page the pager holds is reported as
        // POSITION_NONE and rebuilt.
        if (refreshPending) {
            DebugLog.debug("更新");
            result = POSITION_NONE;
        } else {
            result = super.getItemPosition(object);
        }
        return result;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself, so identity is the match.
        return arg0 == arg1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Set before super so getItemPosition calls made during the refresh see the flag, and
        // cleared after.
        refreshPending = true;
        super.notifyDataSetChanged();
        refreshPending = false;
    }
}
