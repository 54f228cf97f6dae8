package com.cyveno.photoalbums;

/**
 * Receives the id of the tapped item of the album view menu.
 */
public interface AlbumMenuItemListener {
	void onMenuItemSelected(int itemCode);
}
