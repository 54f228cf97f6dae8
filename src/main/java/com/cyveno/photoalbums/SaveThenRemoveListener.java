package com.cyveno.photoalbums;

/**
 * Saves the page, then offers to remove it.
 */
class SaveThenRemoveListener extends PageActionListener {

	SaveThenRemoveListener(AlbumPage page) {
		super(page, AlbumPage.REMOVE_PAGE, true);
	}
}
