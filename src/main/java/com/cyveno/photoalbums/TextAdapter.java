/*
 * Feeds the text gallery one inflated sample per font in the list given at construction, in list
 * order. Each sample is drawn in that entry's typeface, and its selected state follows the entry's
 * selected flag, so a row's look changes when the adapter is asked for views again after flags
 * change. Item ids are just positions.
 */
package com.cyveno.photoalbums;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * The text gallery: a sample of each font, the selected one marked.
 */
class TextAdapter extends BaseAdapter {

	private final AlbumCreateActivity activity;
	private final ArrayList<AlbumTextItem> fonts;

	TextAdapter(AlbumCreateActivity activity, ArrayList<AlbumTextItem> fonts) {
		this.activity = activity;
		this.fonts = fonts;
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public AlbumTextItem getItem(int position) {
		return fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new sample view is inflated on every call, so each view gets the typeface and state of
		// its own entry.
		TextView sample = (TextView) activity.getLayoutInflater().inflate(
				R.layout.gallery_text_item, parent, false);
		sample.setTypeface(fonts.get(position).typeface);
		// The layout presumably styles the selected state, which is how the current font stands
		// out among the samples.
		sample.setSelected(fonts.get(position).selected);
		return sample;
	}
}
