package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * A row of the album action dialog: 0 exports the album to PDF, 1 asks to delete it.
 */
class ActionClickListener implements DialogInterface.OnClickListener {

	final AlbumListActivity activity;
	final long albumId;

	ActionClickListener(AlbumListActivity activity, long albumId) {
		this.activity = activity;
		this.albumId = albumId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			AlbumListActivity.exportToPdf(activity, albumId);
			break;
		case 1:
			AlbumListActivity.confirmDelete(activity, albumId);
			break;
		}
	}
}
