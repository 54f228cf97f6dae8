package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.cyveno.photoalbums.pro.R;

import java.io.File;

/**
 * One album row, and the cover view that the album list shows for it.
 */
public class Album {

	long id;
	String name;
	String description;
	long creationDate;
	String coverPath;
	int pageCount;
	// the page of the album list that shows this album's cover
	int pageIndex;
	AlbumCover cover;

	/**
	 * Inflates a new cover showing the file at coverPath, or the default cover when there is none.
	 */
	final void createCover(Context context, String coverPath) {
		cover = (AlbumCover) LayoutInflater.from(context).inflate(R.layout.album_cover, null);
		if (coverPath != null && new File(coverPath).exists()) {
			cover.setCoverImage(coverPath);
		} else {
			cover.showDefaultCover();
		}
	}

	final void setCoverTitle(String name) {
		if (TextUtils.isEmpty(name)) {
			cover.showUntitled();
		} else {
			cover.setTitle(name, Color.BLACK);
		}
	}
}
