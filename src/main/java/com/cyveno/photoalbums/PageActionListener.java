package com.cyveno.photoalbums;

import android.content.DialogInterface;

/**
 * A choice of the Save? prompt before a page action: save first, or drop the changes, then run
 * the action (a SavePageTask action code).
 */
class PageActionListener implements DialogInterface.OnClickListener {

	private final AlbumPage page;
	private final int action;
	private final boolean save;

	PageActionListener(AlbumPage page, int action, boolean save) {
		this.page = page;
		this.action = action;
		this.save = save;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (save) {
			new SavePageTask(page, action, true).execute();
		} else {
			// Add and remove ask first: their Yes shows another page, while Cancel keeps the
			// change on the page, still unsaved.
			page.saved = action < AlbumPage.ADD_PAGE;
			SavePageTask.runAction(page, action);
		}
	}
}
