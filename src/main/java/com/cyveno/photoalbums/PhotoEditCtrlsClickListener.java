package com.cyveno.photoalbums;

import android.view.View;

/**
 * Receives the clicked control of the photo edit popup.
 */
public interface PhotoEditCtrlsClickListener {
	void handlePhotoEditClick(View view);
}
