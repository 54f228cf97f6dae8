package com.cyveno.photoalbums;

import android.app.Dialog;

/**
 * The camera button of the load photos dialog: the editor takes a photo with the device's camera
 * app.
 */
class LoadCameraListener extends LoadSdcardListener {

	LoadCameraListener(AlbumCreateActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
