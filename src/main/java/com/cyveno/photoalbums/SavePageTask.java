package com.cyveno.photoalbums;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Saves the page, then runs the navigation action that waited for the save: 0 none, 1 next page,
 * 2 previous page, 3 add page, 4 remove page.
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
		switch (action) {
		case 1:
			page.loadNextPage();
			break;
		case 2:
			page.loadPreviousPage();
			break;
		case 3:
			page.showAddPageDialog();
			break;
		case 4:
			page.showRemovePageDialog();
			break;
		}
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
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
		runAction(page, action);
	}
}
