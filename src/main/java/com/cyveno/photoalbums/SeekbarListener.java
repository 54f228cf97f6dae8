package com.cyveno.photoalbums;

/**
 * Receives the text that the text control changed.
 */
public interface SeekbarListener {
	void addText(AlbumTextItem selectedText);
}
