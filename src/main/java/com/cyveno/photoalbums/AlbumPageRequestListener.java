package com.cyveno.photoalbums;

/**
 * What an album page asks of the screen that shows it.
 */
public interface AlbumPageRequestListener {
	void onEditPhoto(AlbumPhotoItem photoItem, String outputFile);

	void onTextSelected(AlbumTextItem albumTextItem);

	void onHideKeyboardRequest();
}
