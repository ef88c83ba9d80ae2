/*
 * Answers a capture request in onCreate and finishes at once: a 640x480 grey picture is written as
 * JPEG to the EXTRA_OUTPUT URI through the content resolver.
 */
package com.selvara.android.EssenceLite.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the device's camera app (the start's device has no camera): answers
 * MediaStore.ACTION_IMAGE_CAPTURE by writing a plain placeholder picture where the caller asked
 * (EXTRA_OUTPUT), and returns RESULT_OK.
 */
public class CameraApp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        // If the stream cannot be opened or written, the caller gets RESULT_CANCELED instead of
        // RESULT_OK; finish hands the result back either way.
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            setResult(RESULT_OK);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
