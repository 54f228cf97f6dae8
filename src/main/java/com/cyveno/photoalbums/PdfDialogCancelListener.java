package com.cyveno.photoalbums;

/**
 * Cancel in the PDF result dialog of the album list: closes it.
 */
class PdfDialogCancelListener extends DeleteCancelListener {

	PdfDialogCancelListener(AlbumListActivity activity) {
		super(activity);
	}
}
