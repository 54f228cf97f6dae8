package com.cyveno.photoalbums;

/**
 * Receives taps and long presses on album covers, with the album's id.
 */
public interface AlbumClickListener {
	void onAlbumClick(Long albumId);

	void onAlbumLongClick(Long albumId);
}
