package com.cyveno.photoalbums;

/**
 * View in the PDF result dialog of the album view: opens the PDF in a viewer app.
 */
class PdfViewClickListener extends ViewPdfListener {

	PdfViewClickListener(AlbumViewActivity activity, String path) {
		super(activity, path);
	}
}
