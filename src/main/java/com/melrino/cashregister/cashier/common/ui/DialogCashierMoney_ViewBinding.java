/*
 * Connects DialogCashierMoney's annotated fields and key handlers to the views of its layout, and
 * removes those connections again. The constructor looks up each required view id in source and
 * stores typed references in the target's fields. It attaches to each key a ButterKnife debouncing
 * listener that calls the matching handler, and resolves the clear key's colour against the
 * current theme. The clickable views are also kept here, because unbind must reach them to detach
 * the listeners. unbind works only once: it nulls the target's view fields, the listeners and the
 * stored target, and a second call throws.
 */
package com.melrino.cashregister.cashier.common.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class DialogCashierMoney_ViewBinding<T extends DialogCashierMoney> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove each listener; the digit keys have no field on the target, so
     * these are their only references.
     */
    private View viewClear;
    private View viewOk;
    private View viewDel;
    private View viewOne;
    private View viewTwo;
    private View viewThree;
    private View viewFour;
    private View viewFive;
    private View viewSix;
    private View viewSeven;
    private View viewEight;
    private View viewNine;
    private View viewZero;
    private View viewEmpty;

    /**
     * Each findRequiredView call throws if its id is absent from source; the description string
     * names the field or method for that error message.
     */
    @UiThread
    public DialogCashierMoney_ViewBinding(final T target, View source) {
        this.target = target;

        // The amount display is only looked up and typed, with no click handling.
        target.dialog_cashier_money_et = Utils.findRequiredViewAsType(source, R.id.dialog_cashier_money_et, "field 'dialog_cashier_money_et'", TextView.class);
        View view;
        // The clear key is both stored in a field and wired to clear(), so it is found once and
        // then cast to IconFontTextView.
        view = Utils.findRequiredView(source, R.id.keyboard_clear_bt, "field 'keyboard_clear_bt' and method 'clear'");
        target.keyboard_clear_bt = Utils.castView(view, R.id.keyboard_clear_bt, "field 'keyboard_clear_bt'", IconFontTextView.class);
        viewClear = view;
        // The debouncing listener drops clicks that follow too quickly after one already being
        // handled, so one tap cannot run clear() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clear();
            }
        });

        // The confirm key is wired to ok(), which may dismiss the dialog.
        view = Utils.findRequiredView(source, R.id.keyboard_search, "field 'keyboard_search' and method 'ok'");
        target.keyboard_search = Utils.castView(view, R.id.keyboard_search, "field 'keyboard_search'", Button.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ok();
            }
        });

        // This key is wired to del(), which types the decimal point.
        view = Utils.findRequiredView(source, R.id.keyboard_del, "field 'keyboard_del' and method 'del'");
        target.keyboard_del = Utils.castView(view, R.id.keyboard_del, "field 'keyboard_del'", TextView.class);
        viewDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.del();
            }
        });
        // The digit keys from here on need only a click listener, so the view is not cast or
        // stored on the target.
        view = Utils.findRequiredView(source, R.id.keyboard_one, "method 'one'");
        viewOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.one();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_two, "method 'two'");
        viewTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.two();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_three, "method 'three'");
        viewThree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.three();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_four, "method 'four'");
        viewFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.four();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_five, "method 'five'");
        viewFive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.five();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_six, "method 'six'");
        viewSix = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.six();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_seven, "method 'seven'");
        viewSeven = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seven();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_eight, "method 'eight'");
        viewEight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.eight();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_nine, "method 'nine'");
        viewNine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nine();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_zero, "method 'zero'");
        viewZero = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.zero();
            }
        });
        // The blank key is wired to empty(), which appends a zero like the zero key.
        view = Utils.findRequiredView(source, R.id.keyboard_empty, "method 'empty'");
        viewEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.empty();
            }
        });

        // The colour is resolved with the source view's theme, so themed colour resources follow
        // the current theme.
        Context context = source.getContext();
        target.clearColor = Utils.getColor(context.getResources(), context.getTheme(), R.color.colorTxtOne);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, when every stored view below is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields drops its references to views of a layout that is going
        // away.
        target.dialog_cashier_money_et = null;
        target.keyboard_clear_bt = null;
        target.keyboard_search = null;
        target.keyboard_del = null;

        // Each listener is removed before its view reference is dropped, so the view no longer
        // points back at the target.
        viewClear.setOnClickListener(null);
        viewClear = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewDel.setOnClickListener(null);
        viewDel = null;

        viewOne.setOnClickListener(null);
        viewOne = null;
        viewTwo.setOnClickListener(null);
        viewTwo = null;
        viewThree.setOnClickListener(null);
        viewThree = null;
        viewFour.setOnClickListener(null);
        viewFour = null;
        viewFive.setOnClickListener(null);
        viewFive = null;
        viewSix.setOnClickListener(null);
        viewSix = null;
        viewSeven.setOnClickListener(null);
        viewSeven = null;
        viewEight.setOnClickListener(null);
        viewEight = null;
        viewNine.setOnClickListener(null);
        viewNine = null;
        viewZero.setOnClickListener(null);
        viewZero = null;
        viewEmpty.setOnClickListener(null);
        viewEmpty = null;

        // Marks the bindings as cleared for the guard above.
        this.target = null;
    }
}
