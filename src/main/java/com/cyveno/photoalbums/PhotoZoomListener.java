package com.cyveno.photoalbums;

/**
 * Receives the zoom level of a PhotoZoomSeekbar.
 */
public interface PhotoZoomListener {
	void onZoomChanged(int zoom);
}
