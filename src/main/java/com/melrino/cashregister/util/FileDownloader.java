/*
 * Makes a blocking OkHttp call, so callers must stay off the main thread. A failed status, a
 * missing body or an IOException during the copy each end in listener.onError; otherwise the body
 * streams through ProgressResponseBody into the file in 8 KB chunks.
 */
package com.melrino.cashregister.util;

import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.net.ProgressResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into a file on the calling thread, reporting progress as it reads.
 */
public class FileDownloader {

    public static void download(String url, File out, ProgressListener listener) {
        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response and releases its connection on every path,
        // including the early return.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                listener.onError();
                return;
            }
            ProgressResponseBody body = new ProgressResponseBody(response.body(), listener);
            File parent = out.getParentFile();
            // Creates missing parent folders so FileOutputStream can open the file; an existing
            // file is overwritten.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            listener.onError();
        }
    }
}
