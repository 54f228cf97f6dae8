package com.cyveno.photoalbums;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Writes the page's picture as a JPEG and offers it to other apps.
 */
class SharePageTask extends AsyncTask<Bitmap, Void, String> {

	private final AlbumPage page;

	SharePageTask(AlbumPage page) {
		this.page = page;
	}

	@Override
	protected String doInBackground(Bitmap... bitmaps) {
		return page.saveShareImage(bitmaps[0]);
	}

	@Override
	protected void onPostExecute(String path) {
		page.setCanvasDrawingCacheEnabled(false);
		if (path != null) {
			page.shareImage(path);
		}
	}
}
