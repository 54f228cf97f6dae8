package com.cyveno.photoalbums;

import java.util.ArrayList;

/**
 * The clip art that the clip art gallery offers, one entry per AlbumConstants.clipArtResources.
 */
class ClipArtSource extends ArrayList<AlbumPhotoItem> {

	ClipArtSource(AlbumCreateActivity activity) {
		for (int i = 0; i < AlbumConstants.clipArtResources.length; i++) {
			AlbumPhotoItem clipArt = new AlbumPhotoItem();
			clipArt.resourceIndex = i;
			add(clipArt);
		}
		activity.resolveClipArts(this);
	}
}
