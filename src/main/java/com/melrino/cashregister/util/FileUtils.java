/*
 * Recursive delete, also aimed at a folder under the app's private files directory.
 */
package com.melrino.cashregister.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles is null for a plain file; a folder's children go first because File.delete
        // fails on a non-empty folder, and only the top entry's result is returned.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void deleteInFilesDir(Context context, String dirName) {
        deleteFile(new File(context.getFilesDir(), dirName));
    }
}
