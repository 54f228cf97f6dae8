package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * No in the delete dialog: closes it.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	final AlbumListActivity activity;

	DeleteCancelListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
