/*
 * Forwards a tap on any of the four gallery menu items to a MenuItemClickListener as the tapped
 * view's id, and drops taps made before a listener is set. The items are wired in onFinishInflate,
 * when the child views exist.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

public class AlbumEditMenu extends RelativeLayout implements View.OnClickListener {

	private MenuItemClickListener menuItemClickListener;

	public AlbumEditMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View view) {
		if (menuItemClickListener != null) {
			menuItemClickListener.onMenuItemClick(view.getId());
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		findViewById(R.id.menu_photos_gallery).setOnClickListener(this);
		findViewById(R.id.menu_text_gallery).setOnClickListener(this);
		findViewById(R.id.menu_clip_art_gallery).setOnClickListener(this);
		findViewById(R.id.menu_bg_texture_gallery).setOnClickListener(this);
	}

	public void setMenuItemClickListener(
			MenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

}
