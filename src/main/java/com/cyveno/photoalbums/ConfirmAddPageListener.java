package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Yes in the add page dialog: shows a new empty page after the last one. Saving it raises the
 * album's page count.
 */
class ConfirmAddPageListener implements DialogInterface.OnClickListener {

	private final AlbumPage page;

	ConfirmAddPageListener(AlbumPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.setTotalPageNumber(page.totalPageNumber + 1);
		page.setCurrentPage(page.totalPageNumber);
		page.canvas.clearAlbum();
		page.saved = true;
	}
}
