package com.cyveno.photoalbums;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * View in a PDF result dialog: opens the PDF in a viewer app.
 */
class ViewPdfListener implements DialogInterface.OnClickListener {

	final Activity activity;
	final String path;

	ViewPdfListener(Activity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
		activity.startActivity(intent);
	}
}
