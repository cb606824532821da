// Stand-in for the Android Image Cropper library's CropImageActivity: it does not crop. It copies
// the source image into a new file in the cache dir and finishes with RESULT_OK and that file's
// file: Uri, or with CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the error when the image
// cannot be read.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        File copy = null;
        try {
            Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
            if (source == null) {
                throw new FileNotFoundException("No image to crop was given");
            }
            InputStream opened = getContentResolver().openInputStream(source);
            if (opened == null) {
                throw new FileNotFoundException("Cannot open " + source);
            }
            try (InputStream in = opened) {
                copy = File.createTempFile("cropped", ".img", getCacheDir());
                try (OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(copy));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            if (copy != null) {
                copy.delete();
            }
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        // Finishes without showing anything, while the library's activity waits for the user to
        // crop.
        finish();
    }
}
