package com.cyveno.photoalbums;

/**
 * Zooms the photo out once when pressed, and again every longPressDelay while held.
 */
class ZoomOutTouchListener extends ZoomInTouchListener {

	ZoomOutTouchListener(PhotoEditCtrlPopupView popup) {
		super(popup, popup.zoomOutCode);
	}
}
