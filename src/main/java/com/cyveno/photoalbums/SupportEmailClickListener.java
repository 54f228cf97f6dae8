package com.cyveno.photoalbums;

import android.view.View;

import com.cyveno.photoalbums.pro.R;

/**
 * A tap on the support address opens an email composer to it.
 */
class SupportEmailClickListener implements View.OnClickListener {

	private final AboutActivity activity;

	SupportEmailClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendFeedbackEmail(activity.getString(R.string.feedback_subject), "");
	}
}
