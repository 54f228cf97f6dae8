package com.cyveno.photoalbums;

/**
 * Drops the page's changes and offers to add a page.
 */
class DiscardThenAddListener extends PageActionListener {

	DiscardThenAddListener(AlbumPage page) {
		super(page, AlbumPage.ADD_PAGE, false);
	}
}
