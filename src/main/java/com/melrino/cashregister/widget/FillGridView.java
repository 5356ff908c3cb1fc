/*
 * Grid view that measures itself tall enough for every row instead of being held to the height its
 * parent offers.
 */
package com.melrino.cashregister.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/*
* 扩展的GridView
* 在ScrollView中嵌入GridView时不能显示完全的问题
* 解决方法：继承GridView，重写它的onMeasure方法
*/
public class FillGridView extends GridView {
    public FillGridView(Context context) {
        super(context);
    }

    public FillGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in a measure spec's size bits. With
        // AT_MOST the grid takes its full content height up to that cap, and the width spec passes
        // through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
