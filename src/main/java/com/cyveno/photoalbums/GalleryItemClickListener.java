/*
 * Reads the activity's galleryMode to decide what the tapped position refers to. It builds or
 * looks up that item, hands it to the album page, then marks the page unsaved.
 */
package com.cyveno.photoalbums;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in the gallery strip puts the tapped photo, font, clip art or background on the page,
 * following the activity's galleryMode.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	private final AlbumCreateActivity activity;

	GalleryItemClickListener(AlbumCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlbumPage page = activity.albumPage;
		switch (activity.galleryMode) {
		case AlbumCreateActivity.PHOTOS_GALLERY:
			PhotoThumb thumb = activity.photoAdapter.getItem(position);
			if (thumb.path == null) {
				// the add-more thumb
				activity.showLoadPhotosDialog();
				return;
			}
			page.addPic(AlbumCreateActivity.createPhotoItem(activity, thumb));
			// The thumb is flagged as selected once its photo has been placed on the page.
			thumb.setAsSelected(true);
			break;
		case AlbumCreateActivity.TEXT_GALLERY:
			page.placeText(activity.fonts.get(position));
			break;
		case AlbumCreateActivity.CLIP_ART_GALLERY:
			// A fresh item is built on every tap, so tapping the same clip art twice places two
			// separate items; its resourceIndex is the gallery position.
			AlbumPhotoItem clipArt = new AlbumPhotoItem();
			clipArt.albumId = activity.albumId;
			clipArt.resourceIndex = position;
			clipArt.resource = activity.clipArts.get(position).resource;
			page.addClipArt(clipArt);
			break;
		case AlbumCreateActivity.BACKGROUND_GALLERY:
			page.setBGPattern(activity.backgrounds.get(position));
			break;
		}
		// Reached in every mode except the add-more thumb; an unmatched galleryMode adds nothing
		// but still marks the page unsaved.
		page.markUnsaved();
	}
}
