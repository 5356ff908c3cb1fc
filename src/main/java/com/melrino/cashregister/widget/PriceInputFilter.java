/*
 * Judges the whole text the edit would produce, not just the typed chars, so pastes and deletions
 * are checked too.
 */
package com.melrino.cashregister.widget;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Lets a price field hold digits with at most one point and two decimals.
 */
public class PriceInputFilter implements InputFilter {
    private final EditText editText;

    public PriceInputFilter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        // Returning the replaced range keeps the old text, which rejects the edit: with 12.34 in
        // the field, typing 5 would give 12.345, which fails the pattern, so nothing is inserted.
        return dest.subSequence(dstart, dend);
    }
}
