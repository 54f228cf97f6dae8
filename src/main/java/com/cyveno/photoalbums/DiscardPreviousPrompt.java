package com.cyveno.photoalbums;

/**
 * Drops the page's changes and shows the previous one.
 */
class DiscardPreviousPrompt extends PageActionListener {

	DiscardPreviousPrompt(AlbumPage page) {
		super(page, 2, false);
	}
}
