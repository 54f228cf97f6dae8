package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * No to Save? on Back: leaves without saving the page.
 */
class SaveCancelListener implements DialogInterface.OnClickListener {

	private final AlbumCreateActivity activity;

	SaveCancelListener(AlbumCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
