/*
 * Bar of four album actions (edit, Facebook post, share, PDF export). Each click passes the
 * clicked view's id to one AlbumMenuItemListener, which AlbumViewActivity dispatches with a switch
 * on those ids.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

public class AlbumViewMenu extends RelativeLayout implements View.OnClickListener {

	public AlbumViewMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The views exist only after inflation finishes, so the listeners are attached here rather
		// than in the constructor.
		findViewById(R.id.menu_edit_album_page).setOnClickListener(this);
		findViewById(R.id.menu_facebook_post).setOnClickListener(this);
		findViewById(R.id.menu_share_album_page).setOnClickListener(this);
		findViewById(R.id.menu_export_to_pdf).setOnClickListener(this);
	}
	
	private AlbumMenuItemListener menuItemListener;
	
	public void setAlbumViewMenuItemClickListener(AlbumMenuItemListener listener) {
		menuItemListener = listener;
	}
	
	@Override
	public void onClick(View view) {
		// With no listener set, clicks are ignored.
		if(menuItemListener != null) {
			menuItemListener.onMenuItemSelected(view.getId());
		}
	}
}
