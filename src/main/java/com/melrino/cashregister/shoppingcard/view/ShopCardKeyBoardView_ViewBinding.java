/*
 * Connects the twelve keys of the keyboard layout to ShopCardKeyBoardView's handler methods, and
 * disconnects them again. The constructor looks up each key by id in the source view, keeps that
 * view, and installs a ButterKnife debouncing click listener that calls the matching method on the
 * target. unbind later removes each listener and drops every reference. The constructor must run
 * on the UI thread, and unbind may be called only once per binding.
 */
package com.melrino.cashregister.shoppingcard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class ShopCardKeyBoardView_ViewBinding<T extends ShopCardKeyBoardView> implements Unbinder {
    /**
     * Cleared in unbind; a null target marks the binding as already released.
     */
    protected T target;

    /**
     * View references are kept only so that unbind can detach their listeners.
     */
    private View oneView;
    private View twoView;
    private View threeView;
    private View fourView;
    private View fiveView;
    private View sixView;
    private View sevenView;
    private View eightView;
    private View nineView;
    private View zeroView;
    private View delView;
    private View clearView;

    @UiThread
    public ShopCardKeyBoardView_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for every lookup; the matching field keeps each result.
        View view;
        // findRequiredView throws when the id is absent from source, using the given description
        // in its message, so the layout must contain all twelve keys.
        view = Utils.findRequiredView(source, R.id.basic_keyboard_one, "method 'one'");
        oneView = view;
        // The debouncing listener drops a click that follows another before it has been re-enabled
        // on the main thread, so rapid repeated taps may yield a single key token.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Calls through the final constructor parameter, which the anonymous listener
                // captures, rather than through the field.
                target.one();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_two, "method 'two'");
        twoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.two();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_three, "method 'three'");
        threeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.three();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_four, "method 'four'");
        fourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.four();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_five, "method 'five'");
        fiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.five();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_six, "method 'six'");
        sixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.six();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_seven, "method 'seven'");
        sevenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.seven();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_eight, "method 'eight'");
        eightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.eight();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_nine, "method 'nine'");
        nineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nine();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_zero, "method 'zero'");
        zeroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.zero();
            }
        });
        // DEL and CLEAR follow the same pattern as the digits; their target methods send word
        // tokens instead of digits.
        view = Utils.findRequiredView(source, R.id.basic_keyboard_del, "method 'del'");
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.del();
            }
        });
        view = Utils.findRequiredView(source, R.id.basic_keyboard_clear, "method 'clear'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clear();
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        // A second call throws, because target is nulled as the last step below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // listeners that call into the target.
        oneView.setOnClickListener(null);
        oneView = null;
        twoView.setOnClickListener(null);
        twoView = null;
        threeView.setOnClickListener(null);
        threeView = null;
        fourView.setOnClickListener(null);
        fourView = null;
        fiveView.setOnClickListener(null);
        fiveView = null;
        sixView.setOnClickListener(null);
        sixView = null;
        sevenView.setOnClickListener(null);
        sevenView = null;
        eightView.setOnClickListener(null);
        eightView = null;
        nineView.setOnClickListener(null);
        nineView = null;
        zeroView.setOnClickListener(null);
        zeroView = null;
        delView.setOnClickListener(null);
        delView = null;
        clearView.setOnClickListener(null);
        clearView = null;

        // Nulled last, so the guard above trips only once every view has been released.
        target = null;
    }
}
