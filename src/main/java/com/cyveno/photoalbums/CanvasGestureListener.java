package com.cyveno.photoalbums;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A long press on a text shows the text controls, on a photo or clip art the photo controls (clip
 * art without edit and set as cover), at the touch point.
 */
class CanvasGestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

	private final AlbumCanvas canvas;

	CanvasGestureListener(AlbumCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		View controls;
		if (canvas.getTextAt(x, y) != null) {
			controls = canvas.textEditCtrlPopup;
		} else {
			AlbumPhotoItem item = canvas.getImageAt(x, y);
			if (item == null) {
				return;
			}
			if (canvas.getClipArts().contains(item)) {
				canvas.photoEditCtrlPopup.hideEditControls();
			} else {
				canvas.photoEditCtrlPopup.showEditControls();
			}
			controls = canvas.photoEditCtrlPopup;
		}
		canvas.dismissPopup();
		int[] origin = new int[2];
		canvas.getLocationOnScreen(origin);
		canvas.popupWindow = new PopupWindow(controls, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		canvas.popupWindow.setOutsideTouchable(true);
		canvas.popupWindow.showAtLocation(canvas, Gravity.NO_GRAVITY, origin[0] + x, origin[1] + y);
	}
}
