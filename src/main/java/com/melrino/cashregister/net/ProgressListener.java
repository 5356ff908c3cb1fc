/*
 * Receives running byte counts while a body is read; ProgressResponseBody calls onProgress after
 * every read.
 */
package com.melrino.cashregister.net;

public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
    void onError();
}
