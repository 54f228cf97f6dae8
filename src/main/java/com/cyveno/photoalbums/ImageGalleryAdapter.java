/*
 * Backs a gallery with a list of items, using each item's position as its id and asking the
 * subclass, through imageResource, which drawable to show.
 */
package com.cyveno.photoalbums;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * A gallery that shows one drawable per item.
 */
abstract class ImageGalleryAdapter<T> extends BaseAdapter {

	private final AlbumCreateActivity activity;
	private final ArrayList<T> items;

	ImageGalleryAdapter(AlbumCreateActivity activity, ArrayList<T> items) {
		this.activity = activity;
		// The list is held by reference, so items added to it later are counted by getCount; this
		// class itself never calls notifyDataSetChanged.
		this.items = items;
	}

	abstract int imageResource(T item);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new ImageView on each call rather than reusing convertView; parent supplies
		// the layout params, and the view is not attached to it here.
		ImageView image = (ImageView) activity.getLayoutInflater().inflate(
				R.layout.gallery_image_item, parent, false);
		image.setImageResource(imageResource(items.get(position)));
		return image;
	}
}
