/*
 * Wraps a view in a PopupWindow whose size and cancelability come from CustomDialogBuilder, the
 * only way to make one since the constructor is private. The content is measured at creation, so
 * getHeight can report a real height before the popup is shown.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup holding a view, made through CustomDialogBuilder.
 */
public class CustomDialog extends PopupWindow {

    private CustomDialog(View contentView, int width, int height, boolean cancelable) {
        super(contentView, width, height, true);
        // These calls override the focusable flag given to super; the transparent background lets
        // outside touches dismiss a cancelable popup without drawing anything.
        setOutsideTouchable(cancelable);
        setFocusable(cancelable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /**
     * The popup's height; with a wrap-content height, the height its view measured.
     */
    @Override
    public int getHeight() {
        int height = super.getHeight();
        // WRAP_CONTENT is -2 and an unset size is 0, so both fall back to the measured height.
        return height > 0 ? height : getContentView().getMeasuredHeight();
    }

    public static class CustomDialogBuilder {
        private final Context context;
        private View contentView;
        private boolean cancelable = true;
        private int width;
        /**
         * Width and height stay 0 unless setSize is called; setContentView must come before build,
         * which measures the view.
         */
        private int height;

        public CustomDialogBuilder(Context context) {
            this.context = context;
        }

        public CustomDialogBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public CustomDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomDialogBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomDialog build() {
            return new CustomDialog(contentView, width, height, cancelable);
        }
    }
}
