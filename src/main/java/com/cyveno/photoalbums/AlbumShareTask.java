package com.cyveno.photoalbums;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Saves a snapshot of an album page in the background, then shares it with other apps or posts
 * it to Facebook.
 */
class AlbumShareTask extends AsyncTask<Bitmap, Void, String> {

	final AlbumViewActivity activity;
	final AlbumPage page;
	final boolean facebook;

	AlbumShareTask(AlbumViewActivity activity, AlbumPage page, boolean facebook) {
		this.activity = activity;
		this.page = page;
		this.facebook = facebook;
	}

	@Override
	protected String doInBackground(Bitmap... params) {
		return activity.saveShareImage(params[0]);
	}

	@Override
	protected void onPostExecute(String path) {
		page.setCanvasDrawingCacheEnabled(false);
		if (path != null) {
			if (facebook) {
				activity.openFacebookPost(path);
			} else {
				activity.shareImage(path);
			}
		}
	}
}
