/*
 * Holds the thumb views themselves rather than data. Position 0 is always the add-more thumb
 * created in the constructor, and addThumbs appends loaded thumbs after it. Because getView
 * returns the stored view, each thumb keeps its selection state across redraws.
 */
package com.cyveno.photoalbums;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * The photo gallery: an add-more thumb that reopens the load photos dialog, then the thumbs of
 * the photos loaded.
 */
class PhotoAdapter extends BaseAdapter {

	private final ArrayList<PhotoThumb> thumbs = new ArrayList<PhotoThumb>();

	PhotoAdapter(AlbumCreateActivity activity) {
		PhotoThumb addMore = (PhotoThumb) activity.getLayoutInflater().inflate(
				R.layout.photo_gallery_item, activity.photoGallery, false);
		addMore.resetSelectionState();
		thumbs.add(addMore);
	}

	final void addThumbs(ArrayList<PhotoThumb> newThumbs) {
		thumbs.addAll(newThumbs);
		// A single notification covers the whole batch of new thumbs.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return thumbs.size();
	}

	@Override
	public PhotoThumb getItem(int position) {
		return thumbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; returning the same view object for a position is what lets
		// getItem callers change a thumb's selected state on screen.
		return thumbs.get(position);
	}
}
