package com.cyveno.photoalbums;

/**
 * Receives the colour picked for a text, as an index into AlbumConstants.COLOR_CODES.
 */
public interface TextColorListener {
	void setTextColor(int color);
}
