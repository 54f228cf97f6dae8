package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Cancel in the add page dialog: nothing changes.
 */
class CancelAddPageListener implements DialogInterface.OnClickListener {

	CancelAddPageListener(AlbumPage page) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
