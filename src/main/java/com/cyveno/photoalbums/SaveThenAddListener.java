package com.cyveno.photoalbums;

/**
 * Saves the page, then offers to add a page.
 */
class SaveThenAddListener extends PageActionListener {

	SaveThenAddListener(AlbumPage page) {
		super(page, 3, true);
	}
}
