package com.cyveno.photoalbums;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveno.photoalbums.pro.R;

/**
 * Shows each spread of the album as a read-only AlbumPage, and keeps the pages shown so that the
 * menu actions can reach them by position.
 */
class AlbumPagerAdapter extends PagerAdapter {

	final AlbumViewActivity activity;
	final SparseArray<AlbumPage> pages = new SparseArray<AlbumPage>();

	AlbumPagerAdapter(AlbumViewActivity activity) {
		this.activity = activity;
	}

	AlbumPage getPageView(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return activity.spreads.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AlbumPage page = (AlbumPage) LayoutInflater.from(activity).inflate(R.layout.album_page,
				container, false);
		page.setEditable(false);
		page.hideNavButtons();
		page.setCurrentPage(position + 1);
		AlbumSpread spread = activity.spreads.get(position);
		page.setPageContent(spread.imagePhotos, spread.textItems, spread.overlayPhotos,
				spread.pageInfo);
		page.clearPageCanvas();
		pages.put(position, page);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		pages.remove(position);
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every page is rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
