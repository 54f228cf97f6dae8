package com.cyveno.photoalbums;

import android.view.View;

/**
 * Receives the clicked control of the text edit popup.
 */
public interface TextEditCtrlsClickListener {
	void handleTextEditClick(View view);
}
