/*
 * Subclasses choose the parameter type and turn it into a list of spreads for write, which runs on
 * the worker thread and names the file after the album. Around it, the base class shows a progress
 * dialog first and dismisses it afterwards. The resulting path then goes to showResult.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * Writes album pages to a PDF named after the album, behind a progress dialog, then shows the
 * result.
 */
abstract class PdfTask<P> extends AsyncTask<P, Void, String> {

	private final Activity activity;
	private final String albumName;
	private ProgressDialog progressDialog;

	PdfTask(Activity activity, String albumName) {
		this.activity = activity;
		this.albumName = albumName;
	}

	final String write(ArrayList<AlbumSpread> spreads) {
		return AlbumPdfWriter.write(activity, spreads, AlbumPdfWriter.fileName(albumName));
	}

	abstract void showResult(String path);

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, null,
				activity.getString(R.string.convert_to_pdf));
	}

	@Override
	protected void onPostExecute(String path) {
		// The dialog from onPreExecute is closed before showResult; both subclasses read a null
		// path as a failed write.
		progressDialog.dismiss();
		showResult(path);
	}
}
