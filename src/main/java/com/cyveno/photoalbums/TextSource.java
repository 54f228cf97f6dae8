package com.cyveno.photoalbums;

import java.util.ArrayList;

/**
 * The fonts that the text gallery offers, one sample text per entry of AlbumConstants.FONT_FILES,
 * in font order.
 */
class TextSource extends ArrayList<AlbumTextItem> {

	TextSource(AlbumCreateActivity activity) {
		for (int i = 0; i < AlbumConstants.FONT_FILES.length; i++) {
			AlbumTextItem font = new AlbumTextItem(0, 0);
			font.fontIndex = i;
			add(font);
		}
		activity.loadTextFonts(this);
	}
}
