/*
 * Lists the stored albums as covers in a ViewPager, a fixed number of covers on each pager page.
 * onCreate reads every album from AlbumDatabase, builds its cover, derives covers per page and the
 * page count from the display height, and stamps each album with its page index, which
 * getAlbumsOnPage later filters on. A tap opens AlbumViewActivity, and the returned result
 * rebuilds that album's cover; a long press offers PDF export or deletion through dialogs whose
 * listeners call the static helpers here.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumListActivity extends Activity implements AlbumClickListener {

	/**
	 * rows counts pager pages and columns counts covers on each page.
	 */
	int rows = 1;
	private int columns = 1;

	private int coverHeight, screenHeight, currentPageIndex;
	private long selectedAlbumId;
	ArrayList<Album> albums = new ArrayList<Album>();

	private int coverWidth;

	public ProgressDialog progressDialog;

	public String albumName;

	AlbumListPagerAdapter pagerAdapter;

	private ViewPager pager;
	private int lastPageIndex = 0;

	static ArrayList<Album> getAlbumsOnPage(AlbumListActivity activity, int page) {
		ArrayList<Album> pageAlbums = new ArrayList<Album>();
		for (Album album : activity.albums) {
			if (page == album.pageIndex) {
				pageAlbums.add(album);
			}
		}
		return pageAlbums;
	}

	final void assignAlbumPositions() {
		// Fills pages in order, columns albums each: with 5 albums at 2 per page over 3 pages,
		// pageIndex becomes 0, 0, 1, 1, 2.
		int total = 0;
		for (int row = 0; row < rows; row++) {

			for (int col = 0; col < columns; col++) {
				if (albums.size() > total) {
					Album album = albums.get(total);
					album.pageIndex = row;
					total = total + 1;
				}
			}
		}
	}

	// Collects the content of every album page and hands it to the PDF export task.
	static void exportToPdf(AlbumListActivity activity, long albumId) {
		ArrayList<AlbumSpread> pages = new ArrayList<AlbumSpread>();
		AlbumDatabase db = new AlbumDatabase(activity);
		Album album = db.getAlbum(albumId);
		int pageCount = album.pageCount;
		activity.albumName = album.name;
		ArrayList<AlbumPhotoItem> photoItems = db.getPhotoItems(albumId);
		ArrayList<AlbumPhotoItem> clipArtItems = db.getClipArtItems(albumId);
		ArrayList<AlbumTextItem> textItems = db.getTextItems(albumId);
		ArrayList<AlbumPageInfo> backgrounds = db.getBackgrounds(albumId);
		// Stored items are numbered from page 1, so loop index i builds spread i + 1.
		for (int i = 0; i < pageCount; i++) {
			AlbumSpread page = new AlbumSpread();
			page.imagePhotos = AlbumViewActivity.collectImagePhotos(photoItems, i + 1, activity);
			page.overlayPhotos = AlbumViewActivity.collectOverlayPhotos(clipArtItems, i + 1, activity);
			page.textItems = AlbumViewActivity.loadTextItems(textItems, i + 1, activity);
			page.pageInfo = AlbumViewActivity.findPageInfo(backgrounds, i + 1);
			pages.add(page);
		}
		new PdfExportTask(activity).execute(pages);
	}

	static void showPdfResult(AlbumListActivity activity, boolean success, String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// A failed export still shows the path but offers only the cancel button; email and view
		// appear only on success.
		if (success) {
			builder.setTitle(activity.getResources().getString(R.string.pdf_create_success));
		} else {
			builder.setTitle(activity.getResources().getString(R.string.pdf_create_failure));
		}
		builder.setMessage(activity.getString(R.string.path) + " " + path);
		if (success) {
			builder.setPositiveButton(activity.getResources().getString(R.string.email),
					new EmailPdfListener(activity, path));
			builder.setNeutralButton(activity.getResources().getString(R.string.view),
					new ViewPdfListener(activity, path));
		}
		builder.setNegativeButton(activity.getResources().getString(R.string.cancel),
				new PdfDialogCancelListener(activity));
		builder.show();
	}

	static void showAbout(AlbumListActivity activity) {
		activity.startActivity(new Intent(activity, AboutActivity.class));
	}

	static void confirmDelete(AlbumListActivity activity, long albumId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.delete));
		builder.setMessage(activity.getString(R.string.delete_confirmation));
		builder.setNegativeButton(activity.getString(R.string.no),
				new DeleteCancelListener(activity));
		builder.setPositiveButton(activity.getString(R.string.yes),
				new DeleteConfirmListener(activity, albumId));
		builder.show();
	}

	static void showHelp(AlbumListActivity activity) {
		activity.startActivity(new Intent(activity, HelpActivity.class));
	}

	static void removeAlbum(AlbumListActivity activity, long albumId) {
		// The removal inside the for-each is followed at once by break, so the iterator is never
		// advanced after the list changes.
		for (Album album : activity.albums) {
			if (album.id == albumId) {
				activity.albums.remove(album);
				break;
			}
		}
		// The pager keeps only the pages that still hold a cover.
		activity.rows = (activity.albums.size() + activity.columns - 1) / activity.columns;
		// Positions are reassigned after the page count is recomputed as a ceiling: 5 albums at 2
		// per page give (5 + 1) / 2 = 3 pages.
		activity.assignAlbumPositions();
		activity.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onAlbumClick(Long albumId) {

		Album selectedAlbum = null;
		for (Album album : albums) {
			if (album.id == albumId) {
				selectedAlbum = album;
				break;
			}
		}

		if (selectedAlbum != null) {

			// The pager page and album id are remembered so the cover can be rebuilt when the
			// viewer returns under request code 1234.
			currentPageIndex = pager.getCurrentItem();
			selectedAlbumId = albumId;

			int size = selectedAlbum.pageCount;
			Intent i = new Intent(AlbumListActivity.this,
					AlbumViewActivity.class);
			i.putExtra("albumId", albumId.longValue());
			i.putExtra("totalAlbumPages", size);
			startActivityForResult(i, 1234);
		}

	}

	public final void sendEmail(String subject, String messageBody,
			String attachment) {

		Intent msg = new Intent(android.content.Intent.ACTION_SEND);
		msg.setType("application/pdf");
		msg.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		msg.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
		// The PDF is attached as a file URI built from its path; with no app to handle the send, a
		// toast is shown instead.
		msg.putExtra(android.content.Intent.EXTRA_STREAM,
				Uri.parse("file://" + attachment));
		try {
			startActivity(msg);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this, "Could not launch email composer",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onAlbumLongClick(Long albumId) {
		// Adapter position 0 is PDF export and 1 is delete; ActionClickListener receives the album
		// id to act on.
		ActionItem[] quickActions = new ActionItem[2];

		ActionItem action1 = new ActionItem(getString(R.string.convert_to_pdf),
				R.drawable.pdf);
		quickActions[0] = action1;

		ActionItem action2 = new ActionItem(getString(R.string.delete),
				R.drawable.delete);
		quickActions[1] = action2;

		ActionAdapter adapter = new ActionAdapter(this, this, quickActions,
				quickActions);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.what_to_do));

		builder.setAdapter(adapter, new ActionClickListener(this, albumId));

		builder.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result, whatever its codes, rebuilds the cover of the album last opened and
		// registers this activity on it again before the pager refreshes.
		for (Iterator<Album> i = albums.iterator(); i.hasNext();) {
			Album album = i.next();
			if (album.id == selectedAlbumId) {
				album.createCover(this, album.coverPath);
				album.setCoverTitle(album.name);
				album.cover.setAlbumClickListener(this);
				break;
			}

		}
		pagerAdapter.notifyDataSetChanged();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.albums_list);

		AlbumDatabase db = new AlbumDatabase(this);
		// Each album's cover is built from its stored coverPath and titled with its name before
		// the covers are laid out on pages.
		albums = db.getAllAlbums();
		for (Album albumItem : albums) {
			albumItem.createCover(this, albumItem.coverPath);
			albumItem.setCoverTitle(albumItem.name);
			albumItem.cover.setAlbumClickListener(this);
		}
		
		coverWidth = getIntent().getIntExtra("albumCoverWidth", 100);
		coverHeight = getIntent().getIntExtra("albumCoverHeight", 100);
		coverHeight = getIntent().getIntExtra("albumCoverHeight", 300);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The pager has the display's height less the About/Help bar.
		screenHeight = metrics.heightPixels - getResources().getDimensionPixelSize(R.dimen.album_list_bar_height);
		
		// Each cover reserves 20 px of spacing. For example, a pager 1280 px high with covers 300
		// high gives spaceInterval 4, 1200 px usable and 4 covers per page. The cover height must
		// fit the pager, or columns becomes 0 and the division below throws.
		int spaceInterval = screenHeight/coverHeight;
		screenHeight = screenHeight - (spaceInterval*20);

		columns = screenHeight / coverHeight;

		int size = albums.size();
		// The page count rounds up: 7 albums at 4 per page give 7 / 4 = 1, plus one for the
		// remainder 3, so 2 pages.
		rows = (size / columns);
		if (size % columns > 0) {
			rows = rows + 1;
		}	
		
		assignAlbumPositions();

		pager = (ViewPager) findViewById(R.id.albums_viewpager);
		pagerAdapter = new AlbumListPagerAdapter(this);
		pager.setAdapter(pagerAdapter);

		
		findViewById(R.id.about_us1).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.help1).setOnClickListener(new HelpClickListener(this));
				
		
	}

}
