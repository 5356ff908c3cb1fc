/*
 * Numeric keypad view: it inflates the shared basic keyboard layout into itself and, through
 * ButterKnife click bindings, turns each key press into a fixed string token ("0" to "9", "DEL" or
 * "CLEAR"). That token is sent to the one registered listener.
 */
package com.melrino.cashregister.shoppingcard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;

public class ShopCardKeyBoardView extends LinearLayout {
    /**
     * Holds at most one listener, which setOnKeyBoardListener replaces; while it is null, key
     * presses are dropped.
     */
    private OnKeyBoardListener listener;

    public ShopCardKeyBoardView(Context context) {
        super(context);
        // Inflation must come before bind, because binding looks up the key views inside the
        // inflated layout and fails if one is missing.
        LayoutInflater.from(context).inflate(R.layout.common_basic_keyboard, this);
        ButterKnife.bind(this);
    }

    public ShopCardKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_basic_keyboard, this);
        ButterKnife.bind(this);
    }

    private void dispatchKey(String keyStr) {
        // The null check lets the view be shown and tapped before any listener is set.
        if (listener != null) {
            listener.onKey(keyStr);
        }
    }


    @OnClick(R.id.basic_keyboard_one)
    void one() {
        dispatchKey("1");
    }

    @OnClick(R.id.basic_keyboard_two)
    void two() {
        dispatchKey("2");
    }

    @OnClick(R.id.basic_keyboard_three)
    void three() {
        dispatchKey("3");
    }

    @OnClick(R.id.basic_keyboard_four)
    void four() {
        dispatchKey("4");
    }

    @OnClick(R.id.basic_keyboard_five)
    void five() {
        dispatchKey("5");
    }

    @OnClick(R.id.basic_keyboard_six)
    void six() {
        dispatchKey("6");
    }

    @OnClick(R.id.basic_keyboard_seven)
    void seven() {
        dispatchKey("7");
    }

    @OnClick(R.id.basic_keyboard_eight)
    void eight() {
        dispatchKey("8");
    }

    @OnClick(R.id.basic_keyboard_nine)
    void nine() {
        dispatchKey("9");
    }

    @OnClick(R.id.basic_keyboard_zero)
    void zero() {
        dispatchKey("0");
    }

    /**
     * Delete and clear send word tokens, so a listener tells them apart from digits by comparing
     * strings.
     */
    @OnClick(R.id.basic_keyboard_del)
    void del() {
        dispatchKey("DEL");
    }

    @OnClick(R.id.basic_keyboard_clear)
    void clear() {
        dispatchKey("CLEAR");
    }

    public void setOnKeyBoardListener(OnKeyBoardListener listener) {
        this.listener = listener;
    }

    public interface OnKeyBoardListener {
        void onKey(String key);
    }
}
