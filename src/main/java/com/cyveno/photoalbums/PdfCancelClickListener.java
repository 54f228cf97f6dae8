package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Cancel in the PDF result dialog of the album view: closes it.
 */
class PdfCancelClickListener implements DialogInterface.OnClickListener {

	final AlbumViewActivity activity;

	PdfCancelClickListener(AlbumViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
