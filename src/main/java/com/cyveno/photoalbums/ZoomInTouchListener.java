package com.cyveno.photoalbums;

import android.view.MotionEvent;
import android.view.View;

/**
 * Zooms the photo once when the zoom in button is pressed, and again every longPressDelay while
 * it is held.
 */
class ZoomInTouchListener implements View.OnTouchListener {

	private final PhotoEditCtrlPopupView popup;
	private final int code;

	ZoomInTouchListener(PhotoEditCtrlPopupView popup) {
		this(popup, popup.zoomInCode);
	}

	ZoomInTouchListener(PhotoEditCtrlPopupView popup, int code) {
		this.popup = popup;
		this.code = code;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			popup.active = true;
			popup.onClick(v);
			popup.handler.sendEmptyMessageDelayed(code, popup.longPressDelay);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			popup.active = false;
			popup.handler.removeMessages(code);
			break;
		}
		return true;
	}
}
