package com.brivetro.literature.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * Saves a picture (the share image or a screenshot of a view) into the system gallery.
 */
public class BitmapSaver {

    /**
     * Writes the bitmap synchronously, so the caller may free it as soon as this returns. A toast
     * tells whether the picture reached the gallery.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
