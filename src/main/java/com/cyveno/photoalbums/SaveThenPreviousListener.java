package com.cyveno.photoalbums;

/**
 * Saves the page, then shows the previous one.
 */
class SaveThenPreviousListener extends PageActionListener {

	SaveThenPreviousListener(AlbumPage page) {
		super(page, AlbumPage.PREVIOUS_PAGE, true);
	}
}
