package com.cyveno.photoalbums;

/**
 * Receives the page navigation actions of the navigation popup.
 */
public interface NavigationItemClickListener {
	void onNavigationAction(int actionCode);

	void removeAlbumPage(long pageToRemove);
}
