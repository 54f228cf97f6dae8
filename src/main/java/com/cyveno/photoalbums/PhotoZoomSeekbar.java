/*
 * Wraps a CustomSeekbar from the inflated layout and attaches a track listener built with this
 * view once inflation finishes. The zoom callback is kept in a package-visible field set through
 * setSeekbarListener, and it stays null until that call.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

public class PhotoZoomSeekbar extends RelativeLayout {

    CustomSeekbar zoomSeekbar;
    int currentZoom;
    int maxZoom;
    PhotoZoomListener zoomListener;

    public PhotoZoomSeekbar(Context context,
                            AttributeSet attrs) {
        super(context,
                attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        zoomSeekbar = ((CustomSeekbar) findViewById(R.id.photo_zoom_seekbar));
        zoomSeekbar.setSeekbarTrackListener(new PhotoZoomTrackListener(this));
    }

    public void setSeekbarListener(
            final PhotoZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }
}
