/*
 * On a worker thread, reads the album record and the current page's photos, clip art, texts and
 * background from the database into the activity's fields. On the main thread it then pushes them
 * into the album page and builds a selected thumb for each photo. The activity's albumId and
 * currentPage must be set before execute, and the page shows the loaded content only after
 * onPostExecute has run.
 */
package com.cyveno.photoalbums;

import android.os.AsyncTask;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * Edit mode: loads the activity's page of its album from the database onto the page, and the
 * page's photos into the photo gallery.
 */
class LoadPhotosTask extends AsyncTask<Void, Void, Void> {

	private final AlbumCreateActivity activity;

	LoadPhotosTask(AlbumCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		AlbumDatabase db = new AlbumDatabase(activity);
		long albumId = activity.albumId;
		// The page number is read once, so every query below uses the same page.
		int page = activity.currentPage;
		activity.albumInfo = db.getAlbum(albumId);
		activity.photoItems = db.getPhotoItems(albumId, page);
		activity.clipArtItems = db.getClipArtItems(albumId, page);
		activity.textItems = db.getTextItems(albumId, page);
		activity.background = db.getPageInfo(albumId, page);
		// Clip art resources and text fonts are resolved here, off the main thread, before the
		// page draws them.
		activity.resolveClipArts(activity.clipArtItems);
		activity.loadTextFonts(activity.textItems);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		AlbumPage page = activity.albumPage;
		Album album = activity.albumInfo;
		page.setAlbumName(album.name);
		page.setAlbumDescription(album.description);
		page.setAlbumCreationDate(album.creationDate);
		page.setCurrentPage(activity.currentPage);
		// The album's pageCount becomes the page's total, which the add and remove page listeners
		// later raise or lower by one.
		page.setTotalPageNumber(album.pageCount);
		// Each loaded clip art is given the activity as its context before it reaches the page.
		for (AlbumPhotoItem clipArt : activity.clipArtItems) {
			clipArt.context = activity;
		}
		// The resolved background replaces the one read from the database, so the page receives
		// the resolved one.
		activity.background = AlbumCreateActivity.resolveBackground(activity.background);
		page.setPageContent(activity.photoItems, activity.textItems, activity.clipArtItems,
				activity.background);
		page.clearPageCanvas();

		// Thumbs are collected and added in one batch, so the adapter is notified once; they
		// follow the add-more thumb at position 0.
		ArrayList<PhotoThumb> thumbs = new ArrayList<PhotoThumb>();
		for (AlbumPhotoItem photo : activity.photoItems) {
			PhotoThumb thumb = (PhotoThumb) activity.getLayoutInflater().inflate(
					R.layout.photo_gallery_item, activity.photoGallery, false);
			thumb.setImageSrc(photo.path);
			thumb.setAsSelected(true);
			thumbs.add(thumb);
		}
		activity.photoAdapter.addThumbs(thumbs);
		activity.showPhotoGallery();
	}
}
