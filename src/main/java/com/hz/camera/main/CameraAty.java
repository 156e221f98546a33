/*
 * Starts the system camera once from onCreate, then in onActivityResult saves the returned bitmap
 * as a JPEG in the app's files directory and finishes. The path goes back to the caller only when
 * the save succeeded.
 */
package com.hz.camera.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screen: takes one photo with the device's camera, writes it to a file and returns its
 * path as photoPath. With no photo it returns nothing. Extras: cType, cIndividual (mask), isFront,
 * takePictureWidth, takePictureHeight.
 */
public class CameraAty extends Activity {
    private static final String TAG = "CameraAty";
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent extras = getIntent();
        Log.i(TAG, "cType " + extras.getIntExtra("cType", 0) + " mask " + extras.getIntExtra("cIndividual", 0)
                + " size " + extras.getIntExtra("takePictureWidth", 0) + "x" + extras.getIntExtra("takePictureHeight", 0));
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // An isFront of 1 adds a camera-facing extra that the camera app may ignore; any other
        // value leaves the camera app's default.
        if (extras.getIntExtra("isFront", 0) == 1) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        try {
            // With no camera app, or no permission to start one, the screen finishes at once and
            // sets no result.
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | SecurityException e) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture whose data extra holds a Bitmap is saved; without an output
        // file, ACTION_IMAGE_CAPTURE returns just a small thumbnail there.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("data") instanceof Bitmap) {
            // The millisecond timestamp gives each photo its own file name unless two photos are
            // saved in the same millisecond.
            File photo = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(photo);
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.close();
                setResult(RESULT_OK, new Intent().putExtra("photoPath", photo.getPath()));
            } catch (IOException e) {
                // A failed write leaves no result set, so the caller sees the same outcome as when
                // no photo was taken.
                Log.e(TAG, "photo not written: " + e.getMessage());
            }
        }
        finish();
    }
}
