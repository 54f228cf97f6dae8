package com.cyveno.photoalbums;

/**
 * Follows the thumb of a CustomSeekbar.
 */
public interface SeekbarTrackListener {
	void onSeekProgress(int progress);

	void onSeekFinished();
}
