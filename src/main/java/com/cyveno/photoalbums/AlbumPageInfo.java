package com.cyveno.photoalbums;

/**
 * The background of one album page.
 */
public class AlbumPageInfo {

	long albumId;
	int pageNumber;
	int patternRes;
	// the drawable the canvas shows, AlbumConstants.backgroundResources[backgroundIndex]
	int backgroundRes;
	int backgroundIndex;
	int tint;
	boolean tiled;
	// index into AlbumConstants.COLOR_CODES, and the colour it gives
	int colorIndex;
	int colorCode;

	public AlbumPageInfo(int patternRes, int backgroundRes, int tint, boolean tiled) {
		this.patternRes = patternRes;
		this.backgroundRes = backgroundRes;
		this.tint = tint;
		this.tiled = tiled;
	}
}
