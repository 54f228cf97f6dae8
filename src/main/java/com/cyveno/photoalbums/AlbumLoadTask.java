package com.cyveno.photoalbums;

import android.os.AsyncTask;

/**
 * Loads the album's pages from the database in the background, then shows them in the pager.
 */
class AlbumLoadTask extends AsyncTask<Void, Void, Void> {

	final AlbumViewActivity activity;

	AlbumLoadTask(AlbumViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.loadAlbumPages();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.setupAlbumPager();
	}
}
