package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Email in the PDF result dialog of the album list: sends the PDF as an attachment.
 */
class EmailPdfListener implements DialogInterface.OnClickListener {

	final AlbumListActivity activity;
	final String path;

	EmailPdfListener(AlbumListActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendEmail(activity.albumName, "", path);
	}
}
