package com.cyveno.photoalbums;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap in the gallery strip puts the tapped photo, font, clip art or background on the page,
 * following the activity's galleryMode: 0 photos, 1 text fonts, 2 clip art, 3 backgrounds.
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
		case 0:
			PhotoThumb thumb = activity.photoAdapter.getItem(position);
			if (thumb.path == null) {
				// the add-more thumb
				activity.showLoadPhotosDialog();
				return;
			}
			page.addPic(AlbumCreateActivity.createPhotoItem(activity, thumb));
			thumb.setAsSelected(true);
			break;
		case 1:
			page.placeText(activity.pageTexts.get(position));
			break;
		case 2:
			AlbumPhotoItem clipArt = new AlbumPhotoItem();
			clipArt.albumId = activity.albumId;
			clipArt.resourceIndex = position;
			clipArt.resource = activity.clipArts.get(position).resource;
			page.addClipArt(clipArt);
			break;
		case 3:
			page.setBGPattern(activity.backgrounds.get(position));
			break;
		}
		page.markUnsaved();
	}
}
