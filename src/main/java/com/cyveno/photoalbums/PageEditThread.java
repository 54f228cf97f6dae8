package com.cyveno.photoalbums;

/**
 * Releases the album's bitmaps while the editor covers the album view, then asks the main thread
 * to redraw the pages. The album reloads from onActivityResult when the editor returns.
 */
class PageEditThread extends Thread {

	final AlbumViewActivity activity;

	PageEditThread(AlbumViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.releaseBitmaps();
		activity.handler.sendEmptyMessage(0);
	}
}
