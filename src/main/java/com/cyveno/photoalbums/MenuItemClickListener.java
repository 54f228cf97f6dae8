package com.cyveno.photoalbums;

/**
 * Receives the id of the tapped item of the edit menu.
 */
public interface MenuItemClickListener {
	void onMenuItemClick(int menuItemId);
}
