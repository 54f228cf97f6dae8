/*
 * Reads the name and description fields of the album info layout and creates the album through the
 * activity. It then closes the dialog, reveals the page and asks for photos.
 */
package com.cyveno.photoalbums;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyveno.photoalbums.pro.R;

/**
 * Create in the album info dialog: makes the album from the name and description typed, then
 * asks for photos.
 */
class CreateAlbumListener implements View.OnClickListener {

	private final AlbumCreateActivity activity;
	private final LinearLayout albumInfoLayout;
	private final Dialog dialog;

	CreateAlbumListener(AlbumCreateActivity activity, LinearLayout albumInfoLayout, Dialog dialog) {
		this.activity = activity;
		this.albumInfoLayout = albumInfoLayout;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The text is passed on exactly as typed, even when empty.
		String name = ((EditText) albumInfoLayout.findViewById(R.id.album_name_field)).getText()
				.toString();
		String description = ((EditText) albumInfoLayout
				.findViewById(R.id.album_description_field)).getText().toString();
		AlbumCreateActivity.createAlbum(activity, name, description);
		dialog.dismiss();
		// The page is made visible only after createAlbum has run, so it appears once the album
		// exists.
		activity.albumPage.setVisibility(View.VISIBLE);
		activity.showLoadPhotosDialog();
	}
}
