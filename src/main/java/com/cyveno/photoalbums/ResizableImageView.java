/*
 * Sizes itself to the full offered width and to a height that keeps the aspect ratio of the last
 * bitmap given to setImageBitmap.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
    Bitmap image;

    public ResizableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // image doesn't exist? use default handling
        if (image == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // otherwise, calculate appropriate size
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rounded up so the view is never shorter than the scaled image; a 400x300 bitmap at width
        // 720 gives 540.
        int height = (int) Math.ceil((float) width * image.getHeight() / image.getWidth());

        setMeasuredDimension(width, height);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // catch the actual image
        this.image = bitmap;
        super.setImageBitmap(bitmap);
    }
}
