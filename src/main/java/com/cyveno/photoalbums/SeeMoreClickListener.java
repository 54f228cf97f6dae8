package com.cyveno.photoalbums;

import com.cyveno.photoalbums.pro.R;

/**
 * "See more" on the help screen opens the help web page.
 */
class SeeMoreClickListener extends WebsiteClickListener {

	SeeMoreClickListener(HelpActivity activity) {
		super(activity, activity.getString(R.string.help_url));
	}
}
