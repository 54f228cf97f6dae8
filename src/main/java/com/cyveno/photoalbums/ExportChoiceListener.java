package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * The PDF export choice of the album view: 0 exports the page shown, 1 the whole album.
 */
class ExportChoiceListener implements DialogInterface.OnClickListener {

	final AlbumViewActivity activity;

	ExportChoiceListener(AlbumViewActivity activity, CharSequence[] items) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.exportCurrentPageToPdf();
			break;
		case 1:
			activity.exportAlbumToPdf();
			break;
		}
	}
}
