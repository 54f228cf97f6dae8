package com.cyveno.photoalbums;

import android.view.View;

/**
 * The help button of the album list: opens the help screen.
 */
class HelpClickListener implements View.OnClickListener {

	final AlbumListActivity activity;

	HelpClickListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AlbumListActivity.showHelp(activity);
	}
}
