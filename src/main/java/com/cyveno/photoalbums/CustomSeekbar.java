/*
 * SeekBar drawn and operated vertically. Measure, size and draw all swap or rotate width and
 * height, and touch handling maps the vertical finger position to progress itself. An optional
 * SeekbarTrackListener hears each new progress while dragging and a finish signal on release.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class CustomSeekbar extends SeekBar {

	public CustomSeekbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomSeekbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomSeekbar(Context context) {
		super(context);
	}

	SeekbarTrackListener trackListener; 

	// draws the seekbar vertically
	protected void onDraw(Canvas c) {
		// Rotating by -90 degrees and shifting by the height makes the horizontal bar draw upward
		// within the tall view.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {
		// Specs are passed swapped, and the result is swapped back so the view reports a tall
		// size.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:

			// The top edge gives max and the bottom gives 0. Example: max 100, height 200, touch
			// at y=50 gives 100 - 25 = 75.
			setProgress(getMax()
					- (int) (getMax() * event.getY() / getHeight()));
			// Re-runs the swapped size handling so the base class lays itself out again for the
			// new progress.
			onSizeChanged(getWidth(), getHeight(), 0, 0);

			if(trackListener != null) {
				trackListener.onSeekProgress(getProgress());
			}
			
			break;

		case MotionEvent.ACTION_UP:
			
			setProgress(getMax()
					- (int) (getMax() * event.getY() / getHeight()));
			onSizeChanged(getWidth(), getHeight(), 0, 0);
			
			if(trackListener != null) {
				// Release reports only completion, not a progress value.
				trackListener.onSeekFinished();
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Every event is consumed while enabled.
		return true;
	}
	
	public void setSeekbarTrackListener(SeekbarTrackListener trackListener) {
		this.trackListener = trackListener;
	}
}
