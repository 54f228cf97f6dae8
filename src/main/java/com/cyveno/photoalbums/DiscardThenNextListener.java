package com.cyveno.photoalbums;

/**
 * Drops the page's changes and shows the next one.
 */
class DiscardThenNextListener extends PageActionListener {

	DiscardThenNextListener(AlbumPage page) {
		super(page, AlbumPage.NEXT_PAGE, false);
	}
}
