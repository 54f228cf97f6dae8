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
		String coverPath = page.saveCoverFor(photos[0]);
		AlbumDatabase db = new AlbumDatabase(page.getContext());
		Album album = db.getAlbum(page.albumId);
		if (album != null) {
			album.coverPath = coverPath;
			db.saveAlbum(album);
		}
		return null;
	}
}
