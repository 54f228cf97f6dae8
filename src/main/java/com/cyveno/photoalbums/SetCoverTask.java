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
		if (album == null) {
			// a new album is stored here, as the page's own set as cover does, so that saving
			// its first page keeps this cover
			album = new Album();
			album.id = page.albumId;
			album.name = page.albumName;
			album.description = page.albumDescription;
			album.creationDate = page.albumCreationDate;
			album.pageCount = 1;
		}
		album.coverPath = coverPath;
		db.saveAlbum(album);
		return null;
	}
}
