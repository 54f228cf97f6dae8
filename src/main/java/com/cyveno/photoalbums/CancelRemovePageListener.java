package com.cyveno.photoalbums;

/**
 * Cancel in the remove page dialog: nothing changes.
 */
class CancelRemovePageListener extends CancelAddPageListener {

	CancelRemovePageListener(AlbumPage page) {
		super(page);
	}
}
