/*
 * Holds two colours and swaps the text colour when the MagicIndicator navigator calls onSelected
 * or onDeselected; setNormalColor applies at once, while setSelectedColor takes effect only at the
 * next selection.
 */
package com.melrino.cashregister.widget;

import android.content.Context;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title in the icon font, coloured as selected or not.
 */
public class TextTabView extends IconFontTextView implements IPagerTitleView {
    /**
     * Both colours default to 0, which is fully transparent, so set them before the tab is shown
     * or selected.
     */
    private int normalColor;
    private int selectedColor;

    public TextTabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // 12 dp of side padding converted to pixels.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
