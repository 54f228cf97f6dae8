package com.cyveno.photoalbums;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * No in the delete dialog: closes it.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

	DeleteCancelListener(Activity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
