package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Email in the PDF result dialog of the album view: sends the PDF as an attachment.
 */
class PdfEmailClickListener implements DialogInterface.OnClickListener {

	final AlbumViewActivity activity;
	final String path;

	PdfEmailClickListener(AlbumViewActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendPdfByEmail(activity.albumTitle, "", path);
	}
}
