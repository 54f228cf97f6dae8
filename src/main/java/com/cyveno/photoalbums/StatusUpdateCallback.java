/*
 * Passes the error carried by a finished Facebook request's response to the posting activity,
 * which then shows how the status update went.
 */
package com.cyveno.photoalbums;

import com.facebook.Request;
import com.facebook.Response;

/**
 * Shows how a status update went.
 */
class StatusUpdateCallback implements Request.Callback {

	final FacebookPostActivity activity;

	StatusUpdateCallback(FacebookPostActivity activity, String message) {
		this.activity = activity;
	}

	@Override
	public void onCompleted(Response response) {
		activity.showPublishResult(response.getError());
	}
}
