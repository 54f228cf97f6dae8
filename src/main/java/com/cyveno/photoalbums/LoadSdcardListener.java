package com.cyveno.photoalbums;

import android.app.Dialog;
import android.view.View;

/**
 * The sdcard button of the load photos dialog: opens the folder picker.
 */
class LoadSdcardListener implements View.OnClickListener {

	private final AlbumCreateActivity activity;
	private final Dialog dialog;

	LoadSdcardListener(AlbumCreateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.onClick(v);
	}
}
