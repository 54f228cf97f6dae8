package com.cyveno.photoalbums;

import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

/**
 * Keeps the user that logged in, or null after logging out.
 */
class FacebookUserInfoListener implements LoginButton.UserInfoChangedCallback {

	private final FacebookPostActivity activity;

	FacebookUserInfoListener(FacebookPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserInfoFetched(GraphUser user) {
		activity.user = user;
	}
}
