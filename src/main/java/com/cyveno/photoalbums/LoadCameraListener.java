package com.cyveno.photoalbums;

import android.app.Dialog;
import android.view.View;

/**
 * The camera button of the load photos dialog: takes a photo with the device's camera app.
 */
class LoadCameraListener implements View.OnClickListener {

	private final AlbumCreateActivity activity;
	private final Dialog dialog;

	LoadCameraListener(AlbumCreateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.onClick(v);
	}
}
