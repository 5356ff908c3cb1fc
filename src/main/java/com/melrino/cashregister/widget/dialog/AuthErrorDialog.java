/*
 * Shows a modal notice that neither back nor an outside touch can close. Its OK button finishes
 * the activities tracked by ActivityStack and starts LoginActivity. The Context from the
 * constructor is kept so the button handler can launch the login screen.
 */
package com.melrino.cashregister.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrino.cashregister.R;
import com.melrino.cashregister.common.BaseDialog;
import com.melrino.cashregister.util.DialogUtils;
import com.melrino.cashregister.core.ActivityStack;
import com.melrino.cashregister.login.ui.LoginActivity;

public class AuthErrorDialog extends BaseDialog {

    Context context;

    public AuthErrorDialog(Context context) {
        super(context, R.style.DialogView);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_error);
        ButterKnife.bind(this);
        // With both flags off, bt_ok is the only way to leave the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Sizes the window to 400 by 300 and centres it, the same call DialogToast makes.
        DialogUtils.setWindowParams(this, 400, 300, Gravity.CENTER);
    }

    @OnClick(R.id.bt_ok)
    void reLogin() {
        // The tracked activities are finished before the login Intent is sent;
        // FLAG_ACTIVITY_CLEAR_TOP also removes any activities above an existing LoginActivity in
        // the task.
        ActivityStack.finishAll();
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(loginIntent);
    }
}
