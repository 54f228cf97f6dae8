/*
 * Turns gestures on the horizontal list into item clicks and long presses. A single tap up runs a
 * hit test over the visible children and reports the matching one to the list view. Long presses
 * are passed through unchanged, and the other gestures return false so they are not consumed here.
 */
package com.aviary.android.feather.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class HorizontalVariableListView$3 extends android.view.GestureDetector.SimpleOnGestureListener
{

	final HorizontalVariableListView listView;

	HorizontalVariableListView$3(HorizontalVariableListView horizontalvariablelistview)
	{
		super();
		this.listView = horizontalvariablelistview;
	}

	private boolean onItemClick(MotionEvent motionevent)
	{
		boolean flag;
		// Taps are ignored while a fling runs or just after one, and the method then returns
		// false.
		if(this.listView.mFlingRunnable.isFinished() && !this.listView.mWasFlinging)
		{
			Rect rect = new Rect();
			for(int i = 0; i < this.listView.getChildCount(); i++)
			{
				View view = this.listView.getChildAt(i);
				int j = view.getLeft();
				rect.set(j, view.getTop(), j + view.getWidth(), view.getBottom());
				// Each child's box is shifted left by mCurrentX before it is compared with the raw
				// touch point.
				rect.offset(-this.listView.mCurrentX, 0);
				if(rect.contains((int)motionevent.getX(), (int)motionevent.getY()))
				{
					// The reported position adds mLeftViewIndex plus one to the child index, so
					// with mLeftViewIndex 4, child 2 gives 7.
					this.listView.onItemClick(view, i + (1 + this.listView.mLeftViewIndex));
					break;
				}
			}

			// True is returned even when no child was hit.
			flag = true;
		} else
		{
			flag = false;
		}
		return flag;
	}

	public boolean onDoubleTap(MotionEvent motionevent)
	{
		return false;
	}

	public boolean onDown(MotionEvent motionevent)
	{
		return false;
	}

	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent2, float f, float f1)
	{
		return false;
	}

	public void onLongPress(MotionEvent motionevent)
	{
		this.listView.onLongPress(motionevent);
	}

	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent2, float f, float f1)
	{
		return false;
	}

	public void onShowPress(MotionEvent motionevent)
	{
	}







	public boolean onSingleTapConfirmed(MotionEvent motionevent)
	{
		return true;
	}

	public boolean onSingleTapUp(MotionEvent motionevent)
	{
		return onItemClick(motionevent);
	}
}
