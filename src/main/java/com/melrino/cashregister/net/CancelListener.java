/*
 * LoadingHandler calls this when its cancelable dialog is cancelled; ApiCallSubscriber implements
 * it.
 */
package com.melrino.cashregister.net;

interface CancelListener {
    void onCancel();
}
