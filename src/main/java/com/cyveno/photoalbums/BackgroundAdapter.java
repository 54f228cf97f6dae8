/*
 * Shows each page background's drawable in the gallery strip by handing ImageGalleryAdapter the
 * background's resource.
 */
package com.cyveno.photoalbums;

import java.util.ArrayList;

/**
 * The page background gallery.
 */
class BackgroundAdapter extends ImageGalleryAdapter<AlbumPageInfo> {

	BackgroundAdapter(ArrayList<AlbumPageInfo> backgrounds, AlbumCreateActivity activity) {
		super(activity, backgrounds);
	}

	@Override
	int imageResource(AlbumPageInfo background) {
		return background.backgroundRes;
	}
}
