package com.cyveno.photoalbums;

/**
 * Drops the page's changes and shows the previous one.
 */
class DiscardThenPreviousListener extends PageActionListener {

	DiscardThenPreviousListener(AlbumPage page) {
		super(page, AlbumPage.PREVIOUS_PAGE, false);
	}
}
