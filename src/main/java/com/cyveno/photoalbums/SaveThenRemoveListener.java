package com.cyveno.photoalbums;

/**
 * Saves the page, then offers to remove it.
 */
class SaveThenRemoveListener extends PageActionListener {

	SaveThenRemoveListener(AlbumPage page) {
		super(page, 4, true);
	}
}
