package com.cyveno.photoalbums;

/**
 * Receives the text that the text control changed.
 */
public interface TextLayoutListener {
	void addText(AlbumTextItem selectedText);
}
