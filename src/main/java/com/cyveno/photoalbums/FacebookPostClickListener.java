/*
 * Hands taps on the post button to the post screen, which does the posting; this listener keeps no
 * state of its own.
 */
package com.cyveno.photoalbums;

import android.view.View;

/**
 * The post button: posts the page's image.
 */
class FacebookPostClickListener implements View.OnClickListener {

	private final FacebookPostActivity activity;

	FacebookPostClickListener(FacebookPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.postPhoto();
	}
}
