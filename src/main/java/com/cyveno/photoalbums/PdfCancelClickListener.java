package com.cyveno.photoalbums;

/**
 * Cancel in the PDF result dialog of the album view: closes it.
 */
class PdfCancelClickListener extends DeleteCancelListener {

	PdfCancelClickListener(AlbumViewActivity activity) {
		super(activity);
	}
}
