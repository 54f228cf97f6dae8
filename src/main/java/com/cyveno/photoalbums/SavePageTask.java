/*
 * Creates and dismisses the optional progress dialog on the main thread, with the save on a worker
 * thread between them; runAction performs the waiting navigation only after the save has finished.
 * PageActionListener also calls runAction directly when changes are dropped, so one switch serves
 * both paths.
 */
package com.cyveno.photoalbums;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Saves the page, then runs the navigation action that waited for the save: 0 none, or one of
 * AlbumPage's NEXT_PAGE, PREVIOUS_PAGE, ADD_PAGE and REMOVE_PAGE.
 */
class SavePageTask extends AsyncTask<Void, Void, Void> {

	private final AlbumPage page;
	private final int action;
	private final boolean showProgress;

	SavePageTask(AlbumPage page, int action, boolean showProgress) {
		this.page = page;
		this.action = action;
		this.showProgress = showProgress;
	}

	static void runAction(AlbumPage page, int action) {
		// Any other code, 0 included, matches no case and does nothing.
		switch (action) {
		case AlbumPage.NEXT_PAGE:
			page.loadNextPage();
			break;
		case AlbumPage.PREVIOUS_PAGE:
			page.loadPreviousPage();
			break;
		case AlbumPage.ADD_PAGE:
			page.showAddPageDialog();
			break;
		case AlbumPage.REMOVE_PAGE:
			page.showRemovePageDialog();
			break;
		}
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			// The dialog is stored on the page so onPostExecute can dismiss the same instance.
			page.progressDialog = new ProgressDialog(page.getContext());
			page.progressDialog.show();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		page.savePage();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (showProgress) {
			page.progressDialog.dismiss();
		}
		// Runs on the main thread after the save, so another page is loaded only once the current
		// one is written.
		runAction(page, action);
	}
}
