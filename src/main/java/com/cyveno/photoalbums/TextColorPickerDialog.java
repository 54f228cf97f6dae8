/*
 * Builds a title-less dialog holding one horizontal row of square colour swatches, one per entry
 * of AlbumConstants.COLOR_CODES. Each swatch carries its array index as a tag; a tap reads that
 * tag back, hands the index (not the colour value) to the listener, and closes the dialog.
 */
package com.cyveno.photoalbums;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A row of swatches, one per AlbumConstants.COLOR_CODES entry, the current colour fully opaque. A
 * tap hands the swatch's index to the listener.
 */
class TextColorPickerDialog extends Dialog implements View.OnClickListener {

	private final TextColorListener listener;

	TextColorPickerDialog(Context context, TextColorListener listener, int color) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout swatches = new LinearLayout(context);
		// Swatches are 32 dp square, turned into pixels with the screen density; for example, a
		// density of 2.0 gives 64 px.
		int side = (int) (32 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < AlbumConstants.COLOR_CODES.length; i++) {
			View swatch = new View(context);
			swatch.setBackgroundColor(AlbumConstants.COLOR_CODES[i]);
			// Only the swatch whose index matches the passed colour is fully opaque; an index
			// outside the array leaves every swatch dimmed.
			swatch.setAlpha(i == color ? 1f : 0.6f);
			swatch.setTag(i);
			swatch.setOnClickListener(this);
			swatches.addView(swatch, new LinearLayout.LayoutParams(side, side));
		}
		setContentView(swatches);
	}

	@Override
	public void onClick(View swatch) {
		// The tag set on the swatch is an autoboxed Integer, so the cast yields the swatch's index
		// into COLOR_CODES.
		listener.setTextColor((Integer) swatch.getTag());
		dismiss();
	}
}
