package com.cyveno.photoalbums;

/**
 * Saves the page, then offers to add a page.
 */
class SaveThenAddListener extends PageActionListener {

	SaveThenAddListener(AlbumPage page) {
		super(page, AlbumPage.ADD_PAGE, true);
	}
}
