/*
 * Displays a stored photo album as swipeable pages and offers edit, share, Facebook post and PDF
 * export actions for them. onCreate calls reloadAlbum, which reads the album id from the intent
 * and runs AlbumLoadTask. loadAlbumPages queries AlbumDatabase and groups each photo, overlay,
 * text item and page info by its 1-based page number into one AlbumSpread per page.
 * setupAlbumPager binds those spreads to a ViewPager. Menu clicks arrive through
 * onMenuItemSelected. The static currentPage keeps the 0-based pager position across an edit, an
 * export or a reload, and finish resets it to 0.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cyveno.photoalbums.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class AlbumViewActivity extends Activity implements View.OnClickListener, AlbumMenuItemListener {

	ViewPager pageViewPager;
	AlbumPagerAdapter pagerAdapter;

	private int totalPages = 0;
	/**
	 * Every photo item of the album as returned by the database, across all pages; spreads hold
	 * per-page subsets of the same objects.
	 */
	private ArrayList<AlbumPhotoItem> imageItems = new ArrayList<AlbumPhotoItem>();
	private ArrayList<AlbumPhotoItem> overlayItems = new ArrayList<AlbumPhotoItem>();
	private ArrayList<AlbumTextItem> textItems = new ArrayList<AlbumTextItem>();
	// metadata for each page of the album
	private ArrayList<AlbumPageInfo> pageInfos = new ArrayList<AlbumPageInfo>();
	// the album pages, one entry per page
	ArrayList<AlbumSpread> spreads = new ArrayList<AlbumSpread>();
	private long albumId;
	/**
	 * Number of spreads built by the last loadAlbumPages run, which equals the database page
	 * count.
	 */
	int pageCount = 0;
	// view mode codes
	private final int viewModeNormal = 1, viewModeEdit = 2;

	/**
	 * Bound to this activity so it can act on the activity's state.
	 */
	Handler handler = new AlbumViewHandler(this);

	AlbumViewMenu menuLayout;
	/**
	 * When true, the next onResume reloads the album once and clears the flag.
	 */
	protected boolean reloadOnResume;

	/**
	 * Linear search by 1-based page number. As a side effect the found record gets its colorCode
	 * from COLOR_CODES, so colorIndex must be a valid index there. A page with no stored record
	 * gets a fresh default, which is not added to the list.
	 */
	public static AlbumPageInfo findPageInfo(ArrayList<AlbumPageInfo> pageInfos,
			int pageNo) {
		for (AlbumPageInfo info : pageInfos) {
			if (info.pageNumber == pageNo) {

				info.colorCode = AlbumConstants.COLOR_CODES[info.colorIndex];
				return info;
			}
		}

		// no info record exists for this page, return a default object
		return new AlbumPageInfo(0, R.drawable.pattern_p0, 0, false);
	}

	/**
	 * Writes the bitmap to PhotoAlbum/share/share_<albumId>.jpeg on external storage and returns
	 * that path, or null when the bitmap is null. Each share of the same album overwrites the
	 * previous file. The caller's bitmap is recycled in both branches, so the caller must not draw
	 * it afterwards.
	 */
	String saveShareImage(Bitmap shareBitmap) {
		if (shareBitmap != null) {			
			String fileName;
			String aPath = Environment.getExternalStorageDirectory()
					.toString() + "/PhotoAlbum";
			File aFile = new File(aPath);

			if (!aFile.exists()) {
				aFile.mkdir();
			}
			aPath += "/share";
			aFile = new File(aPath);
			if (!aFile.exists()) {
				aFile.mkdir();
			}
			fileName = aPath + "/share_" + albumId + ".jpeg";
			aFile = new File(fileName);
			writeBitmapJpeg(aFile, shareBitmap);				
			// shrink large images to a smaller size for sharing
			if (shareBitmap.getWidth() > 480 || shareBitmap.getHeight() > 762) {
				shareBitmap.recycle();					
				shareBitmap = AlbumPhotoItem.loadFittedBitmap(aFile.getAbsolutePath(), 480, 762);
									
				aFile.delete();					
				writeBitmapJpeg(aFile, shareBitmap);
			}
			else {
				shareBitmap.recycle();
			}
			return fileName;				
		}
		return null;
	}

	/**
	 * Needs spreads to be loaded first, because the adapter reads them. The last line restores the
	 * position saved in currentPage before an edit or export.
	 */
	void setupAlbumPager() {
		((WrappingSlidingDrawer) findViewById(R.id.slidingDrawer)).open();
		pageViewPager = (ViewPager) findViewById(R.id.album_page_viewpager);
		pagerAdapter = new AlbumPagerAdapter(this);
		pageViewPager.setAdapter(pagerAdapter);
		menuLayout = (AlbumViewMenu) findViewById(R.id.album_view_menu_layout);
		menuLayout.setAlbumViewMenuItemClickListener(this);
		pageViewPager.setOnPageChangeListener(new AlbumPageChangeListener(this));
		pageViewPager.setCurrentItem(currentPage);
	}

	void openFacebookPost(String imagePath) {
		Intent intent = new Intent(this, FacebookPostActivity.class);
		intent.putExtra("imagePath", imagePath);
		startActivity(intent);
	}

	/**
	 * The email and view buttons are added only on success. Cancel is always present, and the
	 * message shows the path in both cases.
	 */
	void showPdfResultDialog(boolean success, String pdfPath) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (success) {
			builder.setTitle(getResources().getString(R.string.pdf_create_success));
		} else {
			builder.setTitle(getResources().getString(R.string.pdf_create_failure));
		}
		builder.setMessage(getString(R.string.path) + " " + pdfPath);
		if (success) {
			builder.setPositiveButton(getResources().getString(R.string.email),
					new PdfEmailClickListener(this, pdfPath));
			builder.setNeutralButton(getResources().getString(R.string.view),
					new PdfViewClickListener(this, pdfPath));
		}
		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new PdfCancelClickListener(this));
		builder.show();
	}

	void shareImage(String imagePath) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
		try {
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_image)));
		} catch (ActivityNotFoundException ex) {
		}
	}

	void exportCurrentPageToPdf() {
		int curPos = pageViewPager.getCurrentItem();
		AlbumSpread spread = spreads.get(curPos);
		// Saved so the pager can return to this page after the export.
		currentPage = curPos;
		new PagePdfExportTask(this).execute(spread);
	}

	void exportAlbumToPdf() {
		currentPage = pageViewPager.getCurrentItem();
		new AlbumPdfExportTask(this).execute(spreads);
	}

	/**
	 * Returns a new list that holds the same item objects, and attaches the given context to each
	 * match.
	 */
	public static ArrayList<AlbumPhotoItem> collectImagePhotos(ArrayList<AlbumPhotoItem> imageItems,
			int pageNo, Context context) {
		ArrayList<AlbumPhotoItem> pageImages = new ArrayList<AlbumPhotoItem>();
		for (AlbumPhotoItem image : imageItems) {
			if (image.pageNumber == pageNo) {

				image.context = context;
				pageImages.add(image);
			}
		}
		return pageImages;
	}

	private static void writeBitmapJpeg(File out, Bitmap bitmap) {
		// The stream is closed by try-with-resources. Exceptions are printed and not rethrown, so
		// callers go on with the path either way.
		try (FileOutputStream fos = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}

	public static ArrayList<AlbumPhotoItem> collectOverlayPhotos(ArrayList<AlbumPhotoItem> overlayItems,
			int pageNo, Context context) {
		ArrayList<AlbumPhotoItem> pageOverlays = new ArrayList<AlbumPhotoItem>();
		for (AlbumPhotoItem overlay : overlayItems) {
			if (overlay.pageNumber == pageNo) {
				// resourceIndex must be a valid index into clipArtResources.
				overlay.resource = AlbumConstants.clipArtResources[overlay.resourceIndex];
				overlay.context = context;
				pageOverlays.add(overlay);
			}
		}
		return pageOverlays;
	}

	/**
	 * A font entry named "default" (any case) maps to Typeface.DEFAULT. Any other entry is loaded
	 * from assets, once per matching item. Color and size are re-applied from the item's own
	 * stored fields.
	 */
	public static ArrayList<AlbumTextItem> loadTextItems(ArrayList<AlbumTextItem> textItems,
			int pageNo, Context context) {
		ArrayList<AlbumTextItem> pageItems = new ArrayList<AlbumTextItem>();
		for (AlbumTextItem textItem : textItems) {
			if (textItem.pageNumber == pageNo) {

				Typeface typeFace;
				String fontFileName = AlbumConstants.FONT_FILES[textItem.fontIndex];
				if (fontFileName.equalsIgnoreCase("default")) {
					typeFace = Typeface.DEFAULT;
				} else {
					typeFace = Typeface.createFromAsset(context.getAssets(),
							fontFileName);
				}
				textItem.setTypeface(typeFace);
				textItem.setColor(textItem.color);
				textItem.setTextSize(textItem.textSize);

				pageItems.add(textItem);
			}
		}

		return pageItems;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_CODE_FOR_PAGE_EDIT:			
			// Runs for any result code, so the pages are rebuilt even when the editor was
			// cancelled.
			reloadAlbum();
			break;

		}
	}

	@Override
	public void finish() {
		// currentPage is static and would otherwise outlive this activity, so the next album would
		// open at this album's page.
		currentPage = 0;
		releaseBitmaps();
		super.finish();
	}

	/**
	 * Recycles only photo and overlay bitmaps. Text items hold no bitmaps here.
	 */
	final void releaseBitmaps() {
		Log.d("PhotoAlbum", "Releasing bitmaps");
		for(AlbumPhotoItem photoItem : imageItems) {
			photoItem.recycle();
		}
		for(AlbumPhotoItem overlayItem : overlayItems) {
			overlayItem.recycle();
		}
	}

	public ProgressDialog progressDialog;
	/**
	 * Links the edit launch in onMenuItemSelected to the reload in onActivityResult.
	 */
	private final static int REQUEST_CODE_FOR_PAGE_EDIT = 123;

	final void reloadAlbum() {
		// Both extras default to 0 when absent. totalPages is replaced later by the database count
		// in loadAlbumPages.
		albumId = getIntent().getLongExtra("albumId", 0);
		totalPages = getIntent().getIntExtra("totalAlbumPages", 0);

		new AlbumLoadTask(this).execute();
	}
	
	public final void loadAlbumPages() {
				

		AlbumDatabase database = new AlbumDatabase(this);
		Album album = database.getAlbum(albumId);
		// The database page count overrides the value read from the intent.
		totalPages = album.pageCount;
		albumTitle = album.name;
					

		imageItems.clear();
		overlayItems.clear();
		textItems.clear();
		pageInfos.clear();
		// Clearing spreads in place empties the list object the pager adapter may already hold,
		// before it is refilled below.
		spreads.clear();
		// get all the data required to load the album pages from the database
		imageItems = database.getPhotoItems(albumId);
		overlayItems = database.getClipArtItems(albumId);
		textItems = database.getTextItems(albumId);
		// get page info used to create the page layouts
		pageInfos = database.getBackgrounds(albumId);

		// Spread indices are 0-based while stored items use 1-based page numbers. With 3 pages,
		// spreads[0..2] hold pages 1..3, and items whose page number is outside 1..totalPages are
		// left out.
		for (int pageNo = 0; pageNo < totalPages; pageNo++) {
			AlbumSpread spread = new AlbumSpread();
			// add the image photos that correspond to the current page
			spread.imagePhotos = collectImagePhotos(imageItems, pageNo + 1,
					AlbumViewActivity.this);
			// also the overlays
			spread.overlayPhotos = collectOverlayPhotos(overlayItems, pageNo + 1,
					AlbumViewActivity.this);
			// text items
			spread.textItems = loadTextItems(textItems, pageNo + 1, AlbumViewActivity.this);
			// page info
			spread.pageInfo = findPageInfo(pageInfos, pageNo + 1);
			// ensure that the lists are ordered
			Collections.sort(spread.imagePhotos);
			// Text items are not sorted; they keep database order.
			Collections.sort(spread.overlayPhotos);

			spreads.add(spread);
		}
		pageCount = spreads.size();		
	}

	static int currentPage = 0;

	@Override
	public final void onMenuItemSelected(int itemCode) {
		switch (itemCode) {
		case R.id.menu_edit_album_page:

			// Example: pager position 2 becomes page 3 for AlbumCreateActivity, while currentPage
			// keeps 2 for restoring the pager later.
			int menuPage = pageViewPager.getCurrentItem() + 1;
			currentPage = menuPage - 1;
			Intent intent = new Intent(AlbumViewActivity.this,
					AlbumCreateActivity.class);

			intent.putExtra("mode", viewModeEdit);
			intent.putExtra("albumId", albumId);
			intent.putExtra("currentPage", menuPage);
			startActivityForResult(intent, REQUEST_CODE_FOR_PAGE_EDIT);
			// Started right after launching the editor.
			new PageEditThread(AlbumViewActivity.this).start();				
			
			break;

		case R.id.menu_share_album_page:
			
			
			int shareCurPos = pageViewPager.getCurrentItem();
			AlbumPage sharePage = pagerAdapter.getPageView(shareCurPos);
			// The drawing cache is enabled before capture so getDrawingBitmap can return the page
			// as rendered.
			sharePage.setCanvasDrawingCacheEnabled(true);
			Bitmap shareBitmap = sharePage.getDrawingBitmap();
			new AlbumShareTask(AlbumViewActivity.this, sharePage, false).execute(shareBitmap);				
			break;

		case R.id.menu_facebook_post:
			int fbCurPos = pageViewPager.getCurrentItem();
			AlbumPage fbPage = pagerAdapter.getPageView(fbCurPos);
			fbPage.setCanvasDrawingCacheEnabled(true);
			Bitmap fbBitmap = fbPage.getDrawingBitmap();
			
			// The true flag marks the Facebook path; sharing passes false.
			new AlbumShareTask(AlbumViewActivity.this, fbPage, true).execute(fbBitmap);				
			break;

		case R.id.menu_export_to_pdf:
			
			final CharSequence[] items = {
					getString(R.string.pdf_this_page_only), 
					getString(R.string.pdf_entire_album) };

			AlertDialog.Builder builder = new AlertDialog.Builder(
					AlbumViewActivity.this);
			builder.setTitle(getString(R.string.convert_to_pdf));
			builder.setIcon(R.drawable.menu_export_to_pdf);
			// The listener receives the same two labels that are shown, so it can tell which was
			// picked.
			builder.setItems(items, new ExportChoiceListener(AlbumViewActivity.this, items));
			builder.show();
			break;

		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_view_layout);		
				
		// Loading runs on every creation, including re-creation after a configuration change.
		reloadAlbum();
	}
	
	String albumTitle;
	
	public final void sendPdfByEmail(String subject, String message,
			String attachmentPath) {

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("application/pdf");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
		emailIntent
				.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + attachmentPath));
		try {
			startActivity(emailIntent);
		} catch (ActivityNotFoundException ex) {
			// Shown only when no app accepts the ACTION_SEND intent with the application/pdf type.
			Toast.makeText(AlbumViewActivity.this, "Could not launch email composer", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void onResume() {

		if (reloadOnResume) {

			// Reload happens before super.onResume so the flag is cleared in the same pass.
			reloadAlbum();
			reloadOnResume = false;
		}

		super.onResume();
	}

}
