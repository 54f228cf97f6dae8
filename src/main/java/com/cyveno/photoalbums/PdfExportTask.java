package com.cyveno.photoalbums;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * Writes the pages of an album from the album list to a PDF named after the album, behind a
 * progress dialog, then shows the result.
 */
class PdfExportTask extends AsyncTask<ArrayList<AlbumSpread>, Void, String> {

	final AlbumListActivity activity;

	PdfExportTask(AlbumListActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, null,
				activity.getString(R.string.convert_to_pdf));
	}

	@Override
	protected String doInBackground(ArrayList<AlbumSpread>... params) {
		return AlbumPdfWriter.write(activity, params[0], AlbumPdfWriter.fileName(activity.albumName));
	}

	@Override
	protected void onPostExecute(String path) {
		activity.progressDialog.dismiss();
		AlbumListActivity.showPdfResult(activity, path != null, path);
	}
}
