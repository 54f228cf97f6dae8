package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * Yes to Save? on Back: saves the page, then leaves.
 */
class SaveConfirmListener implements DialogInterface.OnClickListener {

	private final AlbumCreateActivity activity;

	SaveConfirmListener(AlbumCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.albumPage.savePage();
		activity.finish();
	}
}
