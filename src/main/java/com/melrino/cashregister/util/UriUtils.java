package com.melrino.cashregister.util;

import android.net.Uri;

import java.io.File;

/**
 * Uris for images shown through Fresco.
 */
public class UriUtils {

    public static Uri cashierResUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /**
     * A bundled ad has no file: DisplayWholeAdapter asks before it knows, and gets Uri.EMPTY.
     */
    public static Uri fileUri(String path) {
        return path == null ? Uri.EMPTY : Uri.fromFile(new File(path));
    }
}
