/*
 * Popup of photo edit controls. Edit, rotate, delete and set-as-cover go through onClick to a
 * PhotoEditCtrlsClickListener, while zoom in and zoom out use touch listeners so that pressing and
 * holding can be handled. Edit and set-as-cover can be hidden as a pair; rotate, zoom and delete
 * stay visible.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

public class PhotoEditCtrlPopupView extends RelativeLayout implements View.OnClickListener {

	public PhotoEditCtrlPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);		
	}
	
	public final void hideEditControls() {
		findViewById(R.id.edit_image).setVisibility(View.GONE);
		findViewById(R.id.set_as_cover_image).setVisibility(View.GONE);
	}
	
	public final void showEditControls() {
		findViewById(R.id.edit_image).setVisibility(View.VISIBLE);
		findViewById(R.id.set_as_cover_image).setVisibility(View.VISIBLE);
	}
	
	final int longPressDelay = 200;
	
	final int zoomInCode = 1, zoomOutCode = 2;
	
	@Override
	public void onClick(View v) {		
				
		// Clicks are dropped while no listener is set.
		if(editControlsListener != null) {			
			editControlsListener.handlePhotoEditClick(v);
		}		
	}
		
	View zoomInView, zoomOutView;
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
						
		findViewById(R.id.edit_image).setOnClickListener(this);
		findViewById(R.id.rotate_image).setOnClickListener(this);
		// The zoom views are kept in fields and get touch listeners instead of click listeners.
		zoomInView = findViewById(R.id.zoom_in);
		zoomOutView = findViewById(R.id.zoom_out);
		findViewById(R.id.delete_photo).setOnClickListener(this);
		findViewById(R.id.set_as_cover_image).setOnClickListener(this);
				
		zoomInView.setOnTouchListener(new ZoomInTouchListener(PhotoEditCtrlPopupView.this));
		
		zoomOutView.setOnTouchListener(new ZoomOutTouchListener(PhotoEditCtrlPopupView.this));
	}
	
	boolean active = false;
	
	Handler handler = new PopupHandler(this);
	
	PhotoEditCtrlsClickListener editControlsListener;
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{		
		// Consumes every touch on the popup, so touches do not reach the views beneath it.
		return true;
	}
	
	public void setOnEditCtrlsClickListener(PhotoEditCtrlsClickListener listener) {
		this.editControlsListener = listener;
	}
}
