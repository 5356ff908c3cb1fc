/*
 * Builds two stacked, centred grey TextViews in code: the message, and a hint that stays hidden
 * until showEmpty gets a non-empty hint. setEmptyText and setMessage both go through showEmpty,
 * and setHintTxt changes only the message.
 */
package com.melrino.cashregister.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

/**
 * What a list shows when it has nothing: a message and, below it, an optional hint.
 */
public class ViewEmptyView extends LinearLayout {
    private TextView emptyText;
    private TextView hintText;

    public ViewEmptyView(Context context) {
        super(context);
        init();
    }

    public ViewEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors build the children, so the view works whether it is created in code or
        // inflated from XML.
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        emptyText = new TextView(getContext());
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setTextColor(Color.parseColor("#999999"));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(emptyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hintText = new TextView(getContext());
        hintText.setGravity(Gravity.CENTER);
        hintText.setTextColor(Color.parseColor("#999999"));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // GONE rather than INVISIBLE, so an absent hint takes no space and the message stays
        // centred.
        hintText.setVisibility(GONE);
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHintTxt(String text) {
        // Writes the message line and leaves the hint line as it was.
        emptyText.setText(text);
    }

    public TextView getEmptyTextView() {
        return emptyText;
    }

    public void showEmpty(String text, String hint) {
        emptyText.setText(text);
        hintText.setText(hint);
        // A null or empty hint hides the hint line again.
        hintText.setVisibility(StringUtils.isEmpty(hint) ? GONE : VISIBLE);
    }

    public void setEmptyText(String text, String hint) {
        showEmpty(text, hint);
    }

    public void setMessage(String text, String hint) {
        showEmpty(text, hint);
    }
}
