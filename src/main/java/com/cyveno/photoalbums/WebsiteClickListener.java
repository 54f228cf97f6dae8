/*
 * Starts a view intent for the web address fixed at construction whenever the view it is attached
 * to is tapped.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a web address.
 */
class WebsiteClickListener implements View.OnClickListener {

	private final Activity activity;
	private final String website;

	WebsiteClickListener(Activity activity, String website) {
		this.activity = activity;
		this.website = website;
	}

	@Override
	public void onClick(View v) {
		// The address is parsed on every tap; the started activity is whatever the system resolves
		// for a view of that URI.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website)));
	}
}
