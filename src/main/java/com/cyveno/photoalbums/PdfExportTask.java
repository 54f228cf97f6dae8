package com.cyveno.photoalbums;

import java.util.ArrayList;

/**
 * Writes the pages of an album from the album list to a PDF, then shows the result.
 */
class PdfExportTask extends PdfTask<ArrayList<AlbumSpread>> {

	private final AlbumListActivity activity;

	PdfExportTask(AlbumListActivity activity) {
		super(activity, activity.albumName);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(ArrayList<AlbumSpread>... params) {
		return write(params[0]);
	}

	@Override
	void showResult(String path) {
		AlbumListActivity.showPdfResult(activity, path != null, path);
	}
}
