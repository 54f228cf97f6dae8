package com.cyveno.photoalbums;

import java.util.ArrayList;

/**
 * The content of one album page: photos, clip art, texts and background.
 */
class AlbumSpread {

	ArrayList<AlbumPhotoItem> imagePhotos;
	// clip art
	ArrayList<AlbumPhotoItem> overlayPhotos;
	ArrayList<AlbumTextItem> textItems;
	AlbumPageInfo pageInfo;
}
