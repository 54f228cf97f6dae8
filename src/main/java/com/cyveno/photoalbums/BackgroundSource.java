package com.cyveno.photoalbums;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * The page backgrounds that the background gallery offers, one per
 * AlbumConstants.backgroundResources.
 */
class BackgroundSource extends ArrayList<AlbumPageInfo> {

	BackgroundSource(AlbumCreateActivity activity) {
		for (int i = 0; i < AlbumConstants.backgroundResources.length; i++) {
			AlbumPageInfo background = new AlbumPageInfo(R.drawable.pattern_p0, 0, 0, false);
			background.backgroundIndex = i;
			AlbumCreateActivity.resolveBackground(background);
			add(background);
		}
	}
}
