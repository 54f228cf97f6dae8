package com.cyveno.photoalbums;

import android.graphics.Color;

import com.cyveno.photoalbums.pro.R;

/**
 * The backgrounds, clip art, fonts and colours that the galleries offer, and ids for new records.
 */
public final class AlbumConstants {

	/**
	 * Page backgrounds. Index 0 is the default page background, so a page saved without a chosen
	 * background comes back with it.
	 */
	public static final int[] backgroundResources = { R.drawable.album_page_default_bg,
			R.drawable.bg_blue, R.drawable.bg_green, R.drawable.bg_pink };

	public static final int[] clipArtResources = { R.drawable.clip_art_star,
			R.drawable.clip_art_heart, R.drawable.clip_art_flower };

	/**
	 * Font asset paths. "default" stands for Typeface.DEFAULT.
	 */
	public static final String[] FONT_FILES = { "default", "fonts/DejaVuSans-Bold.ttf",
			"fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf" };

	/**
	 * Text and page colours. Items keep an index into this list; index 0 is black.
	 */
	public static final int[] COLOR_CODES = { Color.BLACK, Color.WHITE, Color.RED, Color.GREEN,
			Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.GRAY };

	private static long lastId;

	private AlbumConstants() {
	}

	/**
	 * A new id from the clock, one higher than the last when the clock has not moved on.
	 */
	public static synchronized long generateId() {
		long id = System.currentTimeMillis();
		if (id <= lastId) {
			id = lastId + 1;
		}
		lastId = id;
		return id;
	}

	public static long now() {
		return System.currentTimeMillis();
	}
}
