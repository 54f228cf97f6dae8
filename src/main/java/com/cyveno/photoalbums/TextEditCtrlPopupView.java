/*
 * Popup holding edit and delete controls for a text item. Clicks on either control are passed, as
 * the clicked view, to the listener set through setOnEditCtrlsClickListener, which can tell them
 * apart by id.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

public class TextEditCtrlPopupView extends RelativeLayout implements
        View.OnClickListener {

    private TextEditCtrlsClickListener editCtrlsClickListener;

    public TextEditCtrlPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(final View view) {
        // With no listener set, clicks are dropped.
        if (editCtrlsClickListener != null)
            editCtrlsClickListener.handleTextEditClick(view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.edit_text).setOnClickListener(this);
        findViewById(R.id.delete_text).setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Consumes every touch that reaches the popup, so it does not pass to views underneath.
        return true;
    }

    public void setOnEditCtrlsClickListener(
            final TextEditCtrlsClickListener editCtrlsClickListener) {
        this.editCtrlsClickListener = editCtrlsClickListener;
    }
}
