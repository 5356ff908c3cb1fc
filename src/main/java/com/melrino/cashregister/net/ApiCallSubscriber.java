/*
 * Connects an Rx subscription to a loading dialog and a ResultCallback. onStart posts a show
 * message to a LoadingHandler. The first of onNext, onError or onCancel posts a hide message and
 * then drops the handler. Because each override calls super first, the base class runs its auth
 * check or error report before the callback hears the result.
 */
package com.melrino.cashregister.net;

import android.content.Context;

import com.melrino.cashregister.net.callback.ResultCallback;

import java.lang.ref.WeakReference;

public class ApiCallSubscriber<T> extends ApiSubscriber<T> implements CancelListener {

    private WeakReference<Context> contextRef;

    private ResultCallback<T> callback;
    private LoadingHandler loadingHandler;

    private String requestTag;

    public ApiCallSubscriber(Context context, ResultCallback<T> callback) {
        super(context);
        this.callback = callback;
        contextRef = new WeakReference<>(context);
        // Passing false for cancelable means the user cannot dismiss the dialog, so onCancel is
        // never reached through it; the null here becomes the dialog's message.
        loadingHandler = new LoadingHandler(contextRef, this, false, null);

    }

    public ApiCallSubscriber(Context context, String requestTag, ResultCallback<T> callback) {
        super(context);
        this.requestTag = requestTag;
        this.callback = callback;
        contextRef = new WeakReference<>(context);
        // requestTag is passed as the dialog's message text.
        loadingHandler = new LoadingHandler(contextRef, this, false, requestTag);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        hideLoading();
        callback.onFailure("网络异常，请检查网络");
    }

    @Override
    public void onNext(T t) {
        super.onNext(t);
        hideLoading();
        callback.onSuccess(t);
    }

    private void showLoading() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void hideLoading() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(2).sendToTarget();
            // Once the handler is cleared, later hide calls do nothing, so a second terminal event
            // or a cancel after a result posts no extra dismiss.
            loadingHandler = null;
        }
    }

    @Override
    public void onCancel() {
        unsubscribe();
        hideLoading();
    }
}
