/*
 * Android Handler that shows a ProgressDialog on message 1 and dismisses it on message 2, so
 * posting callers get the dialog work done on this handler's looper thread. The dialog is created
 * lazily, reused while it is open, and dropped after it is dismissed.
 */
package com.melrino.cashregister.net;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.melrino.cashregister.R;
import com.melrino.cashregister.widget.dialog.ProgressDialog;

import java.lang.ref.WeakReference;

public class LoadingHandler extends Handler {
    private Context context;
    private ProgressDialog loadingDialog;
    private String message;
    private boolean cancelable;

    private CancelListener cancelListener;

    /**
     * The implicit no-argument Handler constructor binds this handler to the looper of the
     * constructing thread, and all messages run there.
     */
    public LoadingHandler(WeakReference<Context> context, CancelListener cancelListener, boolean cancelable, String message) {
        // The context is taken from the weak reference once, here, and then held directly; it is
        // null if the referent has already been collected.
        this.context = context.get();
        this.message = message;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;
    }

    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context, R.style.DialogLoadingStyle, message);
        }
        loadingDialog.setCancelable(cancelable);
        // Only a cancelable dialog gets a cancel listener, which forwards the cancel to
        // CancelListener.onCancel.
        if (cancelable) {
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelListener.onCancel();
                }
            });
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The dialog is nulled only after a real dismiss. A dismiss on a dialog that is not
            // showing keeps the instance for the next show.
            loadingDialog = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 1 and 2 match what ApiCallSubscriber posts; any other code is ignored.
        switch (msg.what) {
            case 1:
                showLoading();
                break;
            case 2:
                dismissLoading();
                break;
            default:
                break;
        }
    }
}
