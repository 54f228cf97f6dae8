package com.cyveno.photoalbums;

/**
 * Saves the page, then shows the next one.
 */
class SaveThenNextListener extends PageActionListener {

	SaveThenNextListener(AlbumPage page) {
		super(page, AlbumPage.NEXT_PAGE, true);
	}
}
