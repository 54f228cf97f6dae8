/*
 * Feeds the given array of action items to a list. The row count and the items come straight from
 * the array, and each row shows the item's icon and title. A row is inflated from action_item only
 * when no recycled row is offered.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

/**
 * Shows the album actions as rows of icon and title.
 */
class ActionAdapter extends BaseAdapter {

	final Context context;
	final ActionItem[] items;

	ActionAdapter(Context context, AlbumListActivity activity, ActionItem[] items,
			ActionItem[] allItems) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is refilled below, so its old icon and title never stay on screen.
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.action_item, parent, false);
		}
		((ImageView) row.findViewById(R.id.action_icon)).setImageResource(items[position].icon);
		((TextView) row.findViewById(R.id.action_title)).setText(items[position].title);
		return row;
	}
}
