package com.cyveno.photoalbums;

/**
 * Drops the page's changes and offers to remove the page.
 */
class DiscardThenRemoveListener extends PageActionListener {

	DiscardThenRemoveListener(AlbumPage page) {
		super(page, AlbumPage.REMOVE_PAGE, false);
	}
}
