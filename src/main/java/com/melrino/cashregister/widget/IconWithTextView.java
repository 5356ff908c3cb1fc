/*
 * TextView whose compound drawables can be given a fixed width and height per side through custom
 * XML attributes. When built with an attribute set, it reads the sizes, sets bounds on the
 * drawables already attached and applies them again. A side that lacks either size keeps the
 * bounds it had.
 */
package com.melrino.cashregister.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melrino.cashregister.R;

public class IconWithTextView extends TextView {

    /**
     * All eight sizes default to -1, meaning unset; the one-argument constructor never changes
     * them.
     */
    private int leftHeight = -1;

    private int leftWidth = -1;

    private int rightWidth = -1;

    private int rightHeight = -1;

    private int topWidth = -1;

    private int topHeight = -1;

    private int bottomWidth = -1;

    private int bottomHeight = -1;

    public IconWithTextView(Context context) {
        super(context);
    }

    public IconWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs, 0);
    }

    public IconWithTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs, defStyleAttr);
    }

    private void applyAttributes(Context context, AttributeSet attrs,
            int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TextViewPlus, defStyleAttr, 0);
        if (a != null) {
            // Only attributes present in the XML appear in this index list, so sizes that are not
            // given stay -1. Left lists height first and right lists width first.
            int count = a.getIndexCount();

            for (int i = 0; i < count; ++i) {
                int attr = a.getIndex(i);
                // indices into R.styleable.TextViewPlus
                switch (attr) {
                    case 0:
                        leftHeight = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 1:
                        leftWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 2:
                        rightWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 3:
                        rightHeight = a.getDimensionPixelSize(attr, -1);
                        break;

                    case 4:
                        topWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 5:
                        topHeight = a.getDimensionPixelSize(attr, -1);
                        break;

                    case 6:
                        bottomWidth = a.getDimensionPixelSize(attr, -1);
                        break;
                    case 7:
                        bottomHeight = a.getDimensionPixelSize(attr, -1);
                        break;
                    default:
                        break;
                }
            }

            // Every size has already been copied into a field, so the TypedArray is no longer
            // needed.
            a.recycle();

            // getCompoundDrawables returns left, top, right, bottom, which matches the positions 0
            // to 3 that setDrawableSize expects.
            Drawable[] ds = getCompoundDrawables();
            int position = 0;
            for (Drawable drawable : ds) {
                setDrawableSize(drawable, position);
                position++;
            }
            // setCompoundDrawables uses each drawable's own bounds, which is what makes the sizes
            // set above take effect.
            setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        }
    }

    /**
     * Position 0 is left, 1 top, 2 right and 3 bottom; a null drawable or any other position
     * changes nothing. The view is not refreshed until the drawables are set again.
     */
    public void setDrawableSize(Drawable drawable, int position) {

        if (drawable != null) {
            int width = -1;
            int height = -1;

            switch (position) {
                case 0:
                    height = leftHeight;
                    width = leftWidth;
                    break;
                case 1:
                    height = topHeight;
                    width = topWidth;
                    break;
                case 2:
                    height = rightHeight;
                    width = rightWidth;
                    break;
                case 3:
                    height = bottomHeight;
                    width = bottomWidth;
                    break;
                default:
                    break;
            }

            // Both sizes are required: width 24 and height 24 give bounds 0, 0, 24, 24, while a
            // width alone leaves the drawable as it was.
            if (width != -1 && height != -1) {
                drawable.setBounds(0, 0, width, height);
            }
        }
    }
}
