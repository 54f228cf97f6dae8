package com.cyveno.photoalbums;

/**
 * Turns the selected photo to the rotate seek bar's angle while the thumb moves.
 */
class PhotoRotateTrackListener implements SeekbarTrackListener {

	private final PhotoRotateSeekbar rotateSeekbar;

	PhotoRotateTrackListener(PhotoRotateSeekbar rotateSeekbar) {
		this.rotateSeekbar = rotateSeekbar;
	}

	@Override
	public void onSeekProgress(int progress) {
		if (rotateSeekbar.rotationListener != null) {
			rotateSeekbar.rotationListener.setCanvasRotation(progress);
		}
	}

	@Override
	public void onSeekFinished() {
	}
}
