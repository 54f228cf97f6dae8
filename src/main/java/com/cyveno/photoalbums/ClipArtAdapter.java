/*
 * Feeds ImageGalleryAdapter the drawable of each clip art item, taken from its resource field, for
 * the gallery strip.
 */
package com.cyveno.photoalbums;

import java.util.ArrayList;

/**
 * The clip art gallery.
 */
class ClipArtAdapter extends ImageGalleryAdapter<AlbumPhotoItem> {

	ClipArtAdapter(AlbumCreateActivity activity, ArrayList<AlbumPhotoItem> clipArts) {
		super(activity, clipArts);
	}

	@Override
	int imageResource(AlbumPhotoItem clipArt) {
		return clipArt.resource;
	}
}
