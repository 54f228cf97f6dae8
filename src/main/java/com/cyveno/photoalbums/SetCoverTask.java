package com.cyveno.photoalbums;

import android.os.AsyncTask;

/**
 * Writes the album's cover file from a photo and stores its path with the album.
 */
class SetCoverTask extends AsyncTask<AlbumPhotoItem, Void, Void> {

	private final AlbumPage page;

	SetCoverTask(AlbumPage page) {
		this.page = page;
	}

	@Override
	protected Void doInBackground(AlbumPhotoItem... photos) {
		// a new album is stored here as well, so that saving its first page keeps this cover
		page.storeCover(page.saveCoverFor(photos[0]));
		return null;
	}
}
