package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text on an album page. The setters keep paint, which the canvas draws with, in step.
 */
public class AlbumTextItem {

	long textId = AlbumConstants.generateId();
	long albumId;
	int pageNumber;
	String text = "";
	int textSize = 30;
	// index into AlbumConstants.COLOR_CODES
	int color;
	Typeface typeface = Typeface.DEFAULT;
	// index into AlbumConstants.FONT_FILES
	int fontIndex;
	boolean bold;
	boolean selected;
	boolean editable;
	Context context;
	int pageWidth;
	int pageHeight;
	int x;
	int y;
	int textWidth;
	int textHeight;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlbumTextItem(int x, int y) {
		this.x = x;
		this.y = y;
		setColor(color);
		setTextSize(textSize);
	}

	final void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		paint.setTypeface(typeface);
	}

	final void setTextSize(int textSize) {
		this.textSize = textSize;
		paint.setTextSize(textSize);
	}

	final void setColor(int color) {
		this.color = color;
		paint.setColor(AlbumConstants.COLOR_CODES[color]);
	}

	final void setBold(boolean bold) {
		this.bold = bold;
		paint.setFakeBoldText(bold);
	}
}
