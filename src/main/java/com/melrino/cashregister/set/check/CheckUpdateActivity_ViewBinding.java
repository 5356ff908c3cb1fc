/*
 * Binds CheckUpdateActivity's views by id. The constructor looks up the title and version
 * TextViews and the update Button in the given source view and assigns them to the activity's
 * fields. It routes button clicks to checkUpdate through a debouncing listener. unbind reverses
 * this by clearing the fields and the click listener, and it may run only once.
 */
package com.melrino.cashregister.set.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class CheckUpdateActivity_ViewBinding<T extends CheckUpdateActivity> implements Unbinder {
    protected T target;

    private View checkUpdateView;

    @UiThread
    public CheckUpdateActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the description string names the field in that error.
        target.head_bar_title = Utils.findRequiredViewAsType(source, R.id.head_bar_title, "field 'head_bar_title'", TextView.class);
        target.check_update_version = Utils.findRequiredViewAsType(source, R.id.check_update_version, "field 'check_update_version'", TextView.class);
        View view;
        // The description names both the field and the click method, since this one view serves
        // both.
        view = Utils.findRequiredView(source, R.id.check_update_btn, "field 'check_update_btn' and method 'checkUpdate'");
        target.check_update_btn = Utils.castView(view, R.id.check_update_btn, "field 'check_update_btn'", Button.class);
        checkUpdateView = view;
        // The debouncing listener ignores a click that arrives right after one it has just
        // handled, so a quick double tap starts a single check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkUpdate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.head_bar_title = null;
        target.check_update_version = null;
        target.check_update_btn = null;

        // Removing the listener drops its reference to the activity, so the view no longer holds
        // the activity.
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;

        this.target = null;
    }
}
