/*
 * Receives what ApiCallSubscriber delivers: the parsed response from each onNext, or a fixed
 * network-error message on error.
 */
package com.melrino.cashregister.net.callback;

/**
 * description：response回调接口
 */
public interface ResultCallback<T> {

    void onSuccess(T response);

    void onFailure(String msg);
}
