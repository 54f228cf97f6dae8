package com.cyveno.photoalbums;

/**
 * Saves the page, then shows the previous one.
 */
class SavePreviousPrompt extends PageActionListener {

	SavePreviousPrompt(AlbumPage page) {
		super(page, 2, true);
	}
}
