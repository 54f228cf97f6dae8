package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Cancel in the PDF result dialog of the album list: closes it.
 */
class PdfDialogCancelListener implements DialogInterface.OnClickListener {

	final AlbumListActivity activity;

	PdfDialogCancelListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
