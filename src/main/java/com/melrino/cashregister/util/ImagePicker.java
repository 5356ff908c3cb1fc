/*
 * Launches an ACTION_GET_CONTENT chooser for any image type; the chosen image comes back in the
 * activity's onActivityResult under REQUEST_PICK_IMAGE.
 */
package com.melrino.cashregister.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system picker for an image from the gallery.
 */
public class ImagePicker {

    public static final int REQUEST_PICK_IMAGE = 0x1001;

    public static void openImagePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_PICK_IMAGE);
    }
}
