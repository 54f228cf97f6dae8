package com.cyveno.photoalbums;

import android.app.Dialog;
import android.view.View;

/**
 * A button of the load photos dialog: closes it and hands the tap to the editor, which opens the
 * folder picker for the sdcard button.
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
