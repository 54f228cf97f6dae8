package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Yes in the remove page dialog: removes the page shown from the database, then shows the page
 * that took its place, or the one before it when it was the last.
 */
class ConfirmRemovePageListener implements DialogInterface.OnClickListener {

	private final AlbumPage page;

	ConfirmRemovePageListener(AlbumPage page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.removeAlbumPage(page.currentPageNumber);
		page.saved = true;
		page.setTotalPageNumber(page.totalPageNumber - 1);
		if (page.currentPageNumber > page.totalPageNumber) {
			page.loadPreviousPage();
		} else {
			page.setCurrentPage(page.currentPageNumber - 1);
			page.loadNextPage();
		}
	}
}
