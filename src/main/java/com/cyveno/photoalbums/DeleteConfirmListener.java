package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Yes in the delete dialog: deletes the album with all its pages and drops its cover from the
 * list.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final AlbumListActivity activity;
	final long albumId;

	DeleteConfirmListener(AlbumListActivity activity, long albumId) {
		this.activity = activity;
		this.albumId = albumId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new AlbumDatabase(activity).deleteAlbum(albumId);
		AlbumListActivity.removeAlbum(activity, albumId);
	}
}
