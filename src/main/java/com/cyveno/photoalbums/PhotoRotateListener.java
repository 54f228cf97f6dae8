package com.cyveno.photoalbums;

/**
 * Turns the selected photo to the angle of the rotate seek bar.
 */
public interface PhotoRotateListener {
	void setCanvasRotation(float reqAngle);
}
