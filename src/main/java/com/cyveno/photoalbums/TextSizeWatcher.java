package com.cyveno.photoalbums;

import android.text.Editable;

/**
 * Puts the size typed in the text control on the text. An empty field or one that holds no whole
 * number is ignored.
 */
class TextSizeWatcher extends TextFieldWatcher {

	TextSizeWatcher(TextLayout textLayout) {
		super(textLayout);
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			textLayout.defaults.setTextSize(Integer.parseInt(s.toString()));
		} catch (NumberFormatException e) {
			return;
		}
		textLayout.notifyLayoutListener();
	}
}
