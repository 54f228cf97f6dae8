package com.cyveno.photoalbums;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * Writes one page of the album view to a PDF named after the album, behind a progress dialog,
 * then shows the result.
 */
class PagePdfExportTask extends AsyncTask<AlbumSpread, Void, String> {

	final AlbumViewActivity activity;

	PagePdfExportTask(AlbumViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, null,
				activity.getString(R.string.convert_to_pdf));
	}

	@Override
	protected String doInBackground(AlbumSpread... params) {
		ArrayList<AlbumSpread> spreads = new ArrayList<AlbumSpread>();
		spreads.add(params[0]);
		return AlbumPdfWriter.write(activity, spreads, AlbumPdfWriter.fileName(activity.albumTitle));
	}

	@Override
	protected void onPostExecute(String path) {
		activity.progressDialog.dismiss();
		activity.showPdfResultDialog(path != null, path);
	}
}
