/*
 * Sliding drawer that measures to the size of its handle and content instead of filling its
 * parent. Orientation and android:topOffset are read from the layout in both constructors;
 * onMeasure then sizes the handle, gives the content the remaining height and sums the parts. Only
 * vertical drawers are wrapped; horizontal ones take the offered size.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrappingSlidingDrawer extends SlidingDrawer {
    /*
    Wraps the SlidingDrawer's size to its handle and content views.
    */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private boolean vertical;
    private int topOffset;

    /** The layout's android:topOffset, a dimension, in pixels. */
    private static int readTopOffset(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset });
        // Falls back to 0 when the attribute is absent.
        int offset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return offset;
    }

    public WrappingSlidingDrawer(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        // Without the attribute the drawer counts as vertical.
        final int orientation = attrs.getAttributeIntValue(ANDROID, "orientation", ORIENTATION_VERTICAL);
        topOffset = readTopOffset(context, attrs);
        vertical = orientation == SlidingDrawer.ORIENTATION_VERTICAL;
    }

    public WrappingSlidingDrawer(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final int orientation = attrs.getAttributeIntValue(ANDROID, "orientation", ORIENTATION_VERTICAL);
        topOffset = readTopOffset(context, attrs);
        vertical = orientation == SlidingDrawer.ORIENTATION_VERTICAL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Wrapping needs a bounded size to measure the content against, so unbounded specs are
        // rejected.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED
            || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException(
                    "SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = getHandle();
        final View content = getContent();
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        if (vertical) {
            // Example: an 800 pixel height spec, a 60 pixel handle and a 40 pixel offset leave the
            // content 700 pixels to fit in; content measuring 300 makes the drawer 400 tall.
            int height = heightSpecSize - handle.getMeasuredHeight()
                         - topOffset;
            content.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height, heightSpecMode));
            heightSpecSize = handle.getMeasuredHeight() + topOffset
                             + content.getMeasuredHeight();
            // Width becomes the wider of content and handle.
            widthSpecSize = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > widthSpecSize) {
                widthSpecSize = handle.getMeasuredWidth();
            }
        }
        // In horizontal mode both spec sizes pass through unchanged.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}
