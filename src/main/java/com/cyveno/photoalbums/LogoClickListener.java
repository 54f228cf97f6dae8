package com.cyveno.photoalbums;

import com.cyveno.photoalbums.pro.R;

/**
 * A tap on the editor's logo opens its web page.
 */
class LogoClickListener extends WebsiteClickListener {

	LogoClickListener(AboutActivity activity) {
		super(activity, activity.getString(R.string.logo_url));
	}
}
