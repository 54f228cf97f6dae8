package com.cyveno.photoalbums;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Writes the page shown in the album view to a PDF, then shows the result.
 */
class PagePdfExportTask extends PdfTask<AlbumSpread> {

	private final AlbumViewActivity activity;

	PagePdfExportTask(AlbumViewActivity activity) {
		super(activity, activity.albumTitle);
		this.activity = activity;
	}

	@Override
	protected String doInBackground(AlbumSpread... params) {
		return write(new ArrayList<AlbumSpread>(Arrays.asList(params)));
	}

	@Override
	void showResult(String path) {
		activity.showPdfResultDialog(path != null, path);
	}
}
