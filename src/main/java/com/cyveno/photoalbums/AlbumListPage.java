/*
 * Lays out one pager page of album covers in a LinearLayout, tagging each cover with its album id
 * for AlbumCover's click handlers and first moving it out of any earlier parent. Gravity cycles
 * center, left, right through a static columnIndex that all pages share and that is reset to 0
 * whenever a page inflates, so the fourth cover added is centered again.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

public class AlbumListPage extends RelativeLayout {

	static int columnIndex = 0;

	LinearLayout albumHolder;

	int[] gravities = new int[] { Gravity.CENTER, Gravity.LEFT,
			Gravity.RIGHT };

	public AlbumListPage(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	boolean alternate = true;

	public final void clearAlbums() {
		albumHolder.removeAllViews();
	}

	public final void addAlbums(ArrayList<Album> albums) {
		for (Album album : albums) {

			AlbumCover albumView = album.cover;

			long albumId = album.id;

			if (columnIndex > 2) {
				columnIndex = 0;
			}

			albumView.setGravity(gravities[columnIndex]);
			alternate = !alternate;

			albumView.setTag(albumId);
			// A view can have only one parent, so each cover is removed from any earlier
			// holder before it is added here.
			if (albumView.getParent() != null) {
				((ViewGroup) albumView.getParent()).removeView(albumView);
			}
			albumHolder.addView(albumView);

			columnIndex += 1;

		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		columnIndex = 0;

		albumHolder = (LinearLayout) findViewById(R.id.album_holder);

	}

}
