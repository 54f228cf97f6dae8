/*
 * Shows a small square preview of an image file with a selection overlay. setImageSrc decodes the
 * file at reduced size, center-crops it to 100 by 100 pixels and puts it in the holder view.
 * setAsSelected and resetSelectionState toggle the overlay views. The bitmap is loaded only once
 * per view, so later paths are recorded but do not replace the picture.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

import java.io.File;
import java.io.FileInputStream;

public class PhotoThumb extends RelativeLayout {

    public boolean selected = false;
    public String path;
    private Bitmap thumbnail;
    public long timestamp = AlbumConstants.now();

    public PhotoThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Decodes in two passes: first bounds only, then pixels with a sample size. Any failure,
     * including a missing or unreadable file, returns null.
     */
    private static Bitmap loadScaledBitmap(File file) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            final int REQUIRED_SIZE = 100;
            int scale = 1;
            // The scale comes from the shorter side, so that side stays near 100 pixels: a
            // 1000x400 image gives round(400/100) = 4 and decodes to about 250x100.
            if (o.outHeight > REQUIRED_SIZE || o.outWidth > REQUIRED_SIZE) {
                if (o.outWidth > o.outHeight) {
                    scale = Math.round(o.outHeight / (float) REQUIRED_SIZE);
                } else {
                    scale = Math.round(o.outWidth / (float) REQUIRED_SIZE);
                }
            }

            o.inSampleSize = scale;
            o.inJustDecodeBounds = false;
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, o);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void setThumbnail(Bitmap thumb) {
        ImageView imageholder = ((ImageView) findViewById(R.id.photo_thumb_holder));
        imageholder.setImageBitmap(thumb);
    }

    public final void resetSelectionState() {
        findViewById(R.id.thumg_bg_selected).setVisibility(View.GONE);
        findViewById(R.id.thumg_add_more).setVisibility(View.VISIBLE);
    }

    /**
     * Stores the flag and shows the overlay only while selected.
     */
    public void setAsSelected(boolean isSelected) {
        this.selected = isSelected;

        ImageView selectedView = ((ImageView) findViewById(R.id.thumg_bg_selected));
        if (this.selected) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }
    }

    public void setImageSrc(String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            path = imagePath;
            File imgFile = new File(imagePath);

            // A view that already holds a thumbnail keeps it.
            if (thumbnail == null && imgFile.exists()) {

                thumbnail = loadScaledBitmap(imgFile);
                // Center-crops the sampled bitmap to a fixed 100x100 square.
                thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, 100, 100);


                if (thumbnail != null) {
                    setThumbnail(thumbnail);
                }

            }
        }
    }
}
