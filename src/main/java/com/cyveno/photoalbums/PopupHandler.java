package com.cyveno.photoalbums;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Repeats a zoom while its button is held: each message zooms once more and sends itself again.
 */
class PopupHandler extends Handler {

	private final PhotoEditCtrlPopupView popup;

	PopupHandler(PhotoEditCtrlPopupView popup) {
		super(Looper.getMainLooper());
		this.popup = popup;
	}

	@Override
	public void handleMessage(Message msg) {
		if (popup.active) {
			popup.onClick(msg.what == popup.zoomInCode ? popup.zoomInView : popup.zoomOutView);
			sendEmptyMessageDelayed(msg.what, popup.longPressDelay);
		}
	}
}
