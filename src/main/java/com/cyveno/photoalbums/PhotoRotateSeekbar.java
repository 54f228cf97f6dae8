/*
 * Wraps a CustomSeekbar from the inflated layout so rotation can be set and observed. Inflation
 * must finish before setPrvsRotationAngle is called, since the seekbar is looked up in
 * onFinishInflate.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

public class PhotoRotateSeekbar extends RelativeLayout {

    private CustomSeekbar seekbar;
    PhotoRotateListener rotationListener;

    public PhotoRotateSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        seekbar = ((CustomSeekbar) findViewById(R.id.photo_rotate_seekbar));
        seekbar.setSeekbarTrackListener(new PhotoRotateTrackListener(this));
    }

    /**
     * The float angle is truncated toward zero, so 45.7 becomes progress 45.
     */
    public void setPrvsRotationAngle(final float prvsAngle) {
        seekbar.setProgress((int) prvsAngle);
    }

    public void setSeekbarListener(final PhotoRotateListener rotationListener) {
        this.rotationListener = rotationListener;
    }
}
