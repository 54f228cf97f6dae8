package com.cyveno.photoalbums;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Hands changes of the Facebook session to the post screen.
 */
class FacebookSessionCallback implements Session.StatusCallback {

	private final FacebookPostActivity activity;

	FacebookSessionCallback(FacebookPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		activity.onSessionStateChange(state, exception);
	}
}
