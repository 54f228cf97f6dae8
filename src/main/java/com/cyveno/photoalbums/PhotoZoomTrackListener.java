package com.cyveno.photoalbums;

/**
 * Keeps the zoom seek bar's level and hands it to its listener.
 */
class PhotoZoomTrackListener implements SeekbarTrackListener {

	private final PhotoZoomSeekbar zoomSeekbar;

	PhotoZoomTrackListener(PhotoZoomSeekbar zoomSeekbar) {
		this.zoomSeekbar = zoomSeekbar;
	}

	@Override
	public void onSeekProgress(int progress) {
		zoomSeekbar.currentZoom = progress;
		if (zoomSeekbar.zoomListener != null) {
			zoomSeekbar.zoomListener.onZoomChanged(progress);
		}
	}

	@Override
	public void onSeekFinished() {
	}
}
