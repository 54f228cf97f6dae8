package com.cyveno.photoalbums;

import com.facebook.Response;

/**
 * Closes the posting progress and shows how the upload went.
 */
class PhotoUploadCallback extends StatusUpdateCallback {

	PhotoUploadCallback(FacebookPostActivity activity) {
		super(activity, null);
	}

	@Override
	public void onCompleted(Response response) {
		activity.progressDialog.dismiss();
		super.onCompleted(response);
	}
}
