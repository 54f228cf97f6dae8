package com.cyveno.photoalbums;

import android.support.v4.view.ViewPager;

/**
 * Remembers the page shown in the album view, so the pager reopens there.
 */
class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {

	final AlbumViewActivity activity;

	AlbumPageChangeListener(AlbumViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		AlbumViewActivity.currentPage = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
