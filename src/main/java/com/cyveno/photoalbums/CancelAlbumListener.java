package com.cyveno.photoalbums;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel in the album info dialog: leaves the editor without an album.
 */
class CancelAlbumListener implements View.OnClickListener {

	private final AlbumCreateActivity activity;
	private final Dialog dialog;

	CancelAlbumListener(AlbumCreateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
