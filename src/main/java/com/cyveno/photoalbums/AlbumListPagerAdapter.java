/*
 * Pages the album list, with as many pager pages as the activity's rows. Each page is inflated
 * from album_list_page and filled with the albums that AlbumListActivity assigns to that position.
 * When the pager drops a page, its albums are cleared and it is removed from the container.
 */
package com.cyveno.photoalbums;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveno.photoalbums.pro.R;

/**
 * Builds one AlbumListPage per row of the album list, holding the covers of that row's albums.
 */
class AlbumListPagerAdapter extends PagerAdapter {

	final AlbumListActivity activity;

	AlbumListPagerAdapter(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count is read from activity.rows each time the pager asks.
		return activity.rows;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		AlbumListPage page = (AlbumListPage) LayoutInflater.from(activity).inflate(
				R.layout.album_list_page, container, false);
		page.addAlbums(AlbumListActivity.getAlbumsOnPage(activity, position));
		container.addView(page);
		// The returned page itself is the pager's key, which isViewFromObject matches by identity.
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		AlbumListPage page = (AlbumListPage) object;
		page.clearAlbums();
		container.removeView(page);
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
