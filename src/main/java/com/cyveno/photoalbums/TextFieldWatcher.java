/*
 * Copies whatever is typed in the text control into the text layout's default text item and then
 * tells the layout's listener, so the page shows the new words as they are typed. Only
 * afterTextChanged does work; the size watcher subclass overrides it to parse a size instead.
 */
package com.cyveno.photoalbums;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Puts the words typed in the text control on the text.
 */
class TextFieldWatcher implements TextWatcher {

	final TextLayout textLayout;

	TextFieldWatcher(TextLayout textLayout) {
		this.textLayout = textLayout;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The item is updated before the listener is notified, so the listener sees the new words.
		textLayout.defaults.text = s.toString();
		textLayout.notifyLayoutListener();
	}
}
