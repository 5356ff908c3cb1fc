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

    public static Uri fileUri(String path) {
        return Uri.fromFile(new File(path));
    }
}
