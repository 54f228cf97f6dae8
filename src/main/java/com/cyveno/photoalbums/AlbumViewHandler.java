package com.cyveno.photoalbums;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the album view's pages on the main thread when a message arrives.
 */
class AlbumViewHandler extends Handler {

	final AlbumViewActivity activity;

	AlbumViewHandler(AlbumViewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pageViewPager.invalidate();
		for (int i = 0; i < activity.pageViewPager.getChildCount(); i++) {
			activity.pageViewPager.getChildAt(i).invalidate();
		}
	}
}
