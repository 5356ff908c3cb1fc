/*
 * TextView that lays out and draws its own text. It wraps by measured glyph width one character at
 * a time, honours newlines, and ends the last visible line with "..." when more lines remain. The
 * TextLayout is built lazily from the current paint, measured width and line height, then kept:
 * text or max-line changes only set needsUpdate, and onDraw pushes them into the layout before
 * drawing. getLineCount reports this layout's wrapped count.
 */
package com.melrino.cashregister.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class AdaptableTextView extends TextView {

    /**
     * Set by onTextChanged and setMaxLines, and cleared by onDraw once it has synced the layout.
     */
    boolean needsUpdate = false;
    TextLayout layout;

    public AdaptableTextView(Context context) {
        super(context);
    }

    public AdaptableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Chooses the ellipsis form: ideographs, CJK and general punctuation and full-width forms drop
     * one trailing character, everything else drops two.
     */
    private boolean isCjkChar(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    @SuppressLint("NewApi")
    private TextLayout getAdaptableText() {
        if (layout == null) {
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            // The width is the measured width minus horizontal padding, read once here, and later
            // size changes do not rebuild it. Before measuring it is at most zero, and then each
            // character ends up on its own line.
            layout = new TextLayout(getText().toString(), paint, getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getLineHeight());
            layout.setMaxLines(getMaxLines());
        }
        return layout;
    }

    @Override
    public int getLineCount() {
        return getAdaptableText().getLineCount();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the layout's drawing replaces TextView's normal text
        // drawing.
        TextLayout layout = getAdaptableText();
        if (needsUpdate) {
            needsUpdate = false;
            String text = getText().toString();
            int maxLines = getMaxLines();
            if (!layout.getText().equals(text))
                layout.setText(text);
            if (layout.getMaxLines() != maxLines)
                layout.setMaxLines(maxLines);
        }
        layout.draw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
                                 int before, int after) {
        super.onTextChanged(text, start, before, after);
        needsUpdate = true;
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        needsUpdate = true;
    }

    private class TextLayout {
        private TextPaint paint;
        private String text;
        ArrayList<String> lines = new ArrayList<String>();

        int lineHeight;
        int width;
        int maxLines;

        public TextLayout(String text, TextPaint paint, int width, int lineHeight) {
            this.lineHeight = lineHeight;
            this.width = width;
            this.paint = paint;
            this.text = text;
            splitLines();
        }

        // 分行
        private void splitLines() {
            // Closes a line at a newline, when one more character would pass the width, or at the
            // end of the text. Widths are rounded up per character. Empty text gives no lines, and
            // a trailing newline adds no empty line after it.
            lines.clear();
            int start = 0;
            int width = 0;
            String str;

            float[] f = new float[1];
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);

                str = String.valueOf(ch);
                paint.getTextWidths(str, f);

                if (ch == '\n') {
                    lines.add(text.substring(start, i));
                    start = i + 1;
                    width = 0;
                } else {
                    width += Math.ceil(f[0]);
                    // The i > start check keeps at least one character per line, so an over-wide
                    // glyph still gets a line. With width 100 and 30-pixel glyphs, "abcd" reaches
                    // 120 at d, so "abc" is closed, and i-- revisits d, which ends the text as
                    // "d".
                    if (width > this.width && i > start) {
                        lines.add(text.substring(start, i));
                        start = i;
                        width = 0;
                        i--;
                    } else if (i == text.length() - 1) {
                        lines.add(text.substring(start, text.length()));
                    }
                }
            }
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
            splitLines();
        }

        public int getMaxLines() {
            return maxLines;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        // 计算行数
        public int getLineCount() {
            return lines.size();
        }

        // 绘制文字
        public void draw(Canvas canvas) {
            // Draws maxLines lines when maxLines is positive and not above the line count;
            // otherwise it draws every line.
            int lineCount = (maxLines > 0 && maxLines <= lines.size()) ? maxLines : lines.size();
            String text;
            for (int i = 0; i < lineCount; i++) {
                text = lines.get(i);

                // Only the last drawn line gets the ellipsis, and only if wrapped lines remain
                // below it: "hello" becomes "hel...", while a line ending in an ideograph loses
                // just that one character.
                if (i == lineCount - 1 && i < lines.size() - 1) {
                    if (text.length() > 0 && isCjkChar(text.charAt(text.length() - 1))) {
                        text = text.substring(0, text.length() - 1) + "...";
                    } else {
                        text = text.substring(0, Math.max(0, text.length() - 2)) + "...";
                    }
                }
                // The baseline sits one text size below the top padding, plus one line height per
                // line index.
                canvas.drawText(text, getPaddingLeft(), getPaddingTop() + paint.getTextSize() + lineHeight * i, paint);
            }
        }
    }
}
