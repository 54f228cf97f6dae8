package com.cyveno.photoalbums;

import android.view.View;

/**
 * The about button of the album list: opens the about screen.
 */
class AboutClickListener implements View.OnClickListener {

	final AlbumListActivity activity;

	AboutClickListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlbumListActivity.showAbout(activity);
	}
}
