package com.cyveno.photoalbums;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyveno.photoalbums.pro.R;

/**
 * The launcher: starts a new album or opens the album list.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		findViewById(R.id.new_album_button).setOnClickListener(this);
		findViewById(R.id.my_albums_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The album list fits its covers to a page by their height in pixels.
		int coverHeight = getResources().getDimensionPixelSize(R.dimen.album_cover_height);
		startActivity(new Intent(this, v.getId() == R.id.new_album_button
				? AlbumCreateActivity.class : AlbumListActivity.class)
				.putExtra("albumCoverHeight", coverHeight));
	}
}
