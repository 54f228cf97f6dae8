package com.cyveno.photoalbums;

import java.util.ArrayList;

/**
 * Writes every page of the album view to a PDF, then shows the result.
 */
class AlbumPdfExportTask extends PdfTask<ArrayList<AlbumSpread>> {

	private final AlbumViewActivity activity;

	AlbumPdfExportTask(AlbumViewActivity activity) {
		super(activity, activity.albumTitle);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(ArrayList<AlbumSpread>... params) {
		return write(params[0]);
	}

	@Override
	void showResult(String path) {
		activity.showPdfResultDialog(path != null, path);
	}
}
