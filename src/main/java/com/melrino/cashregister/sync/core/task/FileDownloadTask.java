/*
 * Downloads the file at an ADEntity's URL into a folder under the app's private files directory
 * and passes the download's progress and errors unchanged to the caller's listener.
 */
package com.melrino.cashregister.sync.core.task;

import android.content.Context;

import com.melrino.cashregister.net.ProgressListener;
import com.melrino.cashregister.util.FileDownloader;
import com.melrino.cashregister.util.PasswordEncoder;
import com.melrino.cashregister.sync.bean.ADEntity;

import java.io.File;

public class FileDownloadTask implements Runnable {

    private ProgressListener listener;
    private Context context;
    private ADEntity entity;
    private File adDir;
    private String dir;
    private static final String TAG = "ADFileSyncTask";

    public FileDownloadTask(Context context, String dir, ADEntity entity, ProgressListener listener) {
        this.entity = entity;
        this.dir = dir;
        this.listener = listener;
        this.context = context;
        adDir = initDir();
    }

    /**
     * Called from the constructor, so the folder exists before run(); an existing folder is
     * reused.
     */
    private File initDir() {
        File dir = new File(context.getFilesDir(), this.dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public void run() {
        // The output file name comes from PasswordEncoder.encode of the URL, not from the URL
        // itself; the wrapping listener only forwards each callback.
        File outFile = new File(adDir, PasswordEncoder.encode(entity.getUrl()));
        FileDownloader.download(entity.getUrl(), outFile, new ProgressListener() {

            @Override
            public void onError() {
                listener.onError();
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                listener.onProgress(currentBytes,totalBytes,done);
            }
        });
    }
}
