package com.hz.camera.camera.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CameraUtil {

    /**
     * The largest centred part of the photo whose width / height is ratio, or null when the file
     * is no image.
     */
    public static Bitmap centerSquareScaleBitmap(String path, float ratio) {
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) {
            return null;
        }
        int width = photo.getWidth();
        int height = Math.round(width / ratio);
        if (height > photo.getHeight()) {
            height = photo.getHeight();
            width = Math.round(height * ratio);
        }
        return Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
    }

    /**
     * The bitmap scaled to width x height.
     */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
