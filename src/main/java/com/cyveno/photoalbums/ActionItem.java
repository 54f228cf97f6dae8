package com.cyveno.photoalbums;

/**
 * One entry of the album action dialog: its title and its drawable.
 */
class ActionItem {

	String title;
	int icon;

	ActionItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}
}
