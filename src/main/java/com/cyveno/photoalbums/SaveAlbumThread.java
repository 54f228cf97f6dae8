package com.cyveno.photoalbums;

/**
 * Started as the editor closes: releases the bitmaps of the page's photos and clip art. The page
 * itself is saved only by SavePageTask or the Save? prompt.
 */
class SaveAlbumThread extends Thread {

	private final AlbumCreateActivity activity;

	SaveAlbumThread(AlbumCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshPages();
	}
}
