package com.cyveno.photoalbums;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * Writes every page of the album view to a PDF named after the album, behind a progress dialog,
 * then shows the result.
 */
class AlbumPdfExportTask extends AsyncTask<ArrayList<AlbumSpread>, Void, String> {

	final AlbumViewActivity activity;

	AlbumPdfExportTask(AlbumViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, null,
				activity.getString(R.string.convert_to_pdf));
	}

	@Override
	protected String doInBackground(ArrayList<AlbumSpread>... params) {
		return AlbumPdfWriter.write(activity, params[0], AlbumPdfWriter.fileName(activity.albumTitle));
	}

	@Override
	protected void onPostExecute(String path) {
		activity.progressDialog.dismiss();
		activity.showPdfResultDialog(path != null, path);
	}
}
