// Stand-in for Aviary's photo editor FeatherActivity: makes no edits, it only re-saves the source
// image to the requested output in the requested format and quality.
package com.aviary.android.feather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads the source file Uri from the intent's data, writes it to the Uri in
 * {@link MediaStore#EXTRA_OUTPUT} using "output-format" and "output-quality", and finishes with
 * RESULT_OK and the output Uri as data, or RESULT_CANCELED.
 */
public class FeatherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();
        Uri outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap.CompressFormat format =
                Bitmap.CompressFormat.valueOf(intent.getStringExtra("output-format"));
        int quality = intent.getIntExtra("output-quality", 0);

        Bitmap bitmap = data != null ? BitmapFactory.decodeFile(data.getPath()) : null;
        boolean written = false;
        if (bitmap != null && outputUri != null) {
            try (FileOutputStream out = new FileOutputStream(outputUri.getPath())) {
                written = bitmap.compress(format, quality, out);
            } catch (IOException e) {
                written = false;
            }
        }

        if (written) {
            setResult(RESULT_OK, new Intent().setData(outputUri));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
