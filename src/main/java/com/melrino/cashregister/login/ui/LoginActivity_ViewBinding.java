/*
 * Binds LoginActivity's annotated view fields and click handlers to views found in a source view,
 * and releases them again on unbind. The constructor looks up each required view by id; if a view
 * is missing or of the wrong type, it fails with the quoted field or method name. The password-eye
 * and sign-in views are wired to pwdEye and signIn through debouncing click listeners. unbind
 * clears the fields and listeners and may be called only once, because a second call throws.
 */
package com.melrino.cashregister.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.IconFontTextView;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View pwdVisibleView;

    private View signInView;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.login_form = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'login_form'", ScrollView.class);
        target.login_user_mc = Utils.findRequiredViewAsType(source, R.id.login_user_mc, "field 'login_user_mc'", EditText.class);
        target.login_user_name = Utils.findRequiredViewAsType(source, R.id.login_user_name, "field 'login_user_name'", EditText.class);
        target.login_user_pwd = Utils.findRequiredViewAsType(source, R.id.login_user_pwd, "field 'login_user_pwd'", EditText.class);
        // One lookup serves both the field and the click handler, which is why the failure message
        // names both.
        View view = Utils.findRequiredView(source, R.id.login_user_pwd_visible, "field 'login_user_pwd_visible' and method 'pwdEye'");
        target.login_user_pwd_visible = Utils.castView(view, R.id.login_user_pwd_visible, "field 'login_user_pwd_visible'", IconFontTextView.class);
        pwdVisibleView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap runs
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.pwdEye();
            }
        });
        target.login_user_check = Utils.findRequiredViewAsType(source, R.id.login_user_check, "field 'login_user_check'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.act_login_sign_in, "method 'signIn'");
        signInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signIn();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag. It is cleared last, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.login_form = null;
        target.login_user_mc = null;
        target.login_user_name = null;
        target.login_user_pwd = null;
        target.login_user_pwd_visible = null;
        target.login_user_check = null;

        pwdVisibleView.setOnClickListener(null);
        pwdVisibleView = null;
        signInView.setOnClickListener(null);
        signInView = null;

        this.target = null;
    }
}
