package com.cyveno.photoalbums;

/**
 * What the album canvas asks of the page that holds it.
 */
public interface CanvasRequestListener {
	void dismissPopup();

	void hideRotateControl();

	void markUnsaved();

	void hideTextControl();

	void showRotateControl(float currentImageRotation);

	void onEditPhoto(AlbumPhotoItem photoItem, String outputFile);

	void setAsCoverImage(AlbumPhotoItem photoToCapture);

	void removeAlbumPic(long oldPhotoId);

	void deleteClipArt(long clipArtId);

	void onTextChanged(AlbumTextItem updatedText);

	void deleteText(long textId);

	void removeBgPattern(long pageId);
}
