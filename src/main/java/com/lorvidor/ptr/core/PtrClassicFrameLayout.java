/*
 * Adds a centred grey TextView as the PtrFrameLayout header and changes its text on each state
 * callback: one label while the pull is short of the header's height, another once it is past that
 * height, and a third while refreshing. Every constructor calls initHeader after super, so the
 * header exists before any child is inflated or touched.
 */
package com.lorvidor.ptr.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * PtrFrameLayout with a text header that tells the pull's state.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * The header; it is also what PtrFrameLayout measures to get the refresh threshold.
     */
    private TextView headerText;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        headerText = new TextView(getContext());
        // Converts 16 dp to pixels (on density 2.0 that is 32 px). Because the header is measured
        // with unspecified height, this padding plus the text height becomes the distance a pull
        // must reach to refresh.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        headerText.setPadding(0, padding, 0, padding);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.parseColor("#666666"));
        headerText.setText("下拉刷新");
        setHeaderView(headerText);
    }

    @Override
    protected void onPullStateChanged(boolean overHeader, boolean refreshing) {
        // Refreshing takes priority, so the text does not change to the release label while a
        // refresh is running.
        headerText.setText(refreshing ? "正在刷新..." : overHeader ? "松开刷新" : "下拉刷新");
    }
}
