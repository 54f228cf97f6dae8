/*
 * Drives AlbumViewActivity, opened from the album list on a two-page album (a red photo, then a
 * blue photo). It checks the read-only pages, the page kept while swiping, the edit round trip,
 * sharing, the Facebook hand-off and PDF export. Pages are checked by reading pixels, either from
 * the pager's page canvases or from the written JPEGs and PDFs. AlbumViewActivity.currentPage is
 * static and is reset in setUp, so each test starts on page 0.
 */
package com.cyveno.photoalbums;

import static com.cyveno.photoalbums.TestSupport.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AlbumViewActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.runTasksInline();
		// Static, so it would carry a page over from an earlier test.
		AlbumViewActivity.currentPage = 0;
		TestSupport.saveAlbum(RuntimeEnvironment.getApplication(), "Trip",
				TestSupport.writeImage("pics/red.jpg", Color.RED, 200, 150),
				TestSupport.writeImage("pics/blue.jpg", Color.BLUE, 200, 150));
	}

	/** The album view as a tap on a cover in the album list starts it. */
	private static AlbumViewActivity open() {
		// Uses the intent that the list's cover click starts, so the view gets the same extras a
		// user's tap would give it.
		AlbumListActivity list = Robolectric.setupActivity(AlbumListActivity.class);
		list.albums.get(0).cover.performClick();
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(AlbumViewActivity.class, intent).setup().get();
	}

	/** The colour at x, y of the page at position as the pager draws it. */
	private static int pagePixel(AlbumViewActivity view, int position, int x, int y) {
		// Reads the pixel from the canvas of the page view that the pager holds at that position.
		return TestSupport.pixel(view.pagerAdapter.getPageView(position).canvas, x, y);
	}

	/**
	 * (70, 65) lies inside the 200x150 photo, so the result tells which page was shared.
	 */
	private static int photoPixel(String jpeg) {
		return BitmapFactory.decodeFile(jpeg).getPixel(70, 65);
	}

	private static void tap(AlbumViewActivity view, int menuItem) {
		view.findViewById(menuItem).performClick();
		TestSupport.idle();
	}

	@Test
	public void pagesShowReadOnlyAndSwipeKeepsPage() {
		AlbumViewActivity view = open();
		assertEquals(2, view.pagerAdapter.getCount());
		AlbumPage page = view.pagerAdapter.getPageView(0);
		// In the read-only view the more, save and share buttons are hidden, and so is the label
		// beside each one (the parent's child 1). The failure message names that label.
		for (View button : new View[] { page.moreButton, page.saveButton, page.shareButton }) {
			assertEquals(View.GONE, button.getVisibility());
			View word = ((ViewGroup) button.getParent()).getChildAt(1);
			assertFalse(((TextView) word).getText().toString(), word.isShown());
		}
		// (70, 65) is inside the photo. The other two points lie outside it, on other parts of the
		// page.
		assertColor(Color.RED, pagePixel(view, 0, 70, 65));
		assertColor(0xffffc107, pagePixel(view, 0, 170, 40));
		assertColor(0xfffff8e1, pagePixel(view, 0, 300, 400));
		assertColor(Color.BLUE, pagePixel(view, 1, 70, 65));

		// Swiping in the pager updates the static currentPage.
		view.pageViewPager.setCurrentItem(1);
		assertEquals(1, AlbumViewActivity.currentPage);
	}

	/**
	 * The editor opens on the page shown; its bitmaps are released meanwhile, and on return the
	 * album reloads on that page with the new background.
	 */
	@Test
	public void editPageRoundTripShowsChange() throws Exception {
		AlbumViewActivity view = open();
		view.pageViewPager.setCurrentItem(1);
		// Holds on to a photo of page 1 so the test can check afterwards that its bitmap was
		// released.
		AlbumPhotoItem photo = view.spreads.get(1).imagePhotos.get(0);
		tap(view, R.id.menu_edit_album_page);
		Intent edit = shadowOf(view).getNextStartedActivityForResult().intent;
		assertEquals(AlbumCreateActivity.class.getName(), edit.getComponent().getClassName());
		// Joins every PageEditThread so that the release has finished before photo.bitmap is
		// checked.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof PageEditThread) {
				thread.join();
			}
		}
		assertNull(photo.bitmap);

		// The editor is built from the very intent the view started, so it opens on page index 1.
		AlbumCreateActivity editor = Robolectric.buildActivity(AlbumCreateActivity.class, edit)
				.setup().get();
		TestSupport.idle();
		editor.findViewById(R.id.menu_bg_texture_gallery).performClick();
		TestSupport.tap(editor, 3);
		editor.findViewById(R.id.album_save_page_btn).performClick();
		TestSupport.idle();
		editor.finish();
		// Delivering the result makes the view reload. It stays on item 1, the background point
		// now shows the new colour, and the photo is still blue.
		shadowOf(view).receiveResult(edit, 0, null);
		TestSupport.idle();

		assertEquals(1, view.pageViewPager.getCurrentItem());
		assertColor(0xfff8bbd0, pagePixel(view, 1, 300, 400));
		assertColor(Color.BLUE, pagePixel(view, 1, 70, 65));
	}

	@Test
	public void sharePageOffersJpegInChooser() {
		AlbumViewActivity view = open();
		tap(view, R.id.menu_share_album_page);
		Intent chooser = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		// The shared JPEG holds page 1's red photo at (70, 65).
		assertColor(Color.RED, photoPixel(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
	}

	/** On a 1233x2193 screen the page is shared shrunk whole. */
	@Test
	@Config(qualifiers = "w411dp-h731dp-xxhdpi")
	public void sharedPageKeepsItsEdgesOnADenseScreen() {
		AlbumViewActivity view = open();
		tap(view, R.id.menu_share_album_page);
		Intent send = shadowOf(view).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String jpeg = ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath();
		// On this dense screen the shared page is shrunk whole to a width of 428 px.
		assertEquals(428, BitmapFactory.decodeFile(jpeg).getWidth());
	}

	@Test
	public void facebookGetsImageOfPageShown() {
		AlbumViewActivity view = open();
		view.pageViewPager.setCurrentItem(1);
		tap(view, R.id.menu_facebook_post);
		Intent post = shadowOf(view).getNextStartedActivity();
		assertEquals(FacebookPostActivity.class.getName(), post.getComponent().getClassName());
		// With item 1 showing, the image handed to FacebookPostActivity is the blue page.
		assertColor(Color.BLUE, photoPixel(post.getStringExtra("imagePath")));
	}

	/** Picks a PDF choice, checks the result dialog's title and returns the PDF's path. */
	private static String exportPdf(AlbumViewActivity view, int choice) {
		tap(view, R.id.menu_export_to_pdf);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
		TestSupport.idle();
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("PDF created", shadowOf(result).getTitle());
		return shadowOf(result).getMessage().toString().substring("Path: ".length());
	}

	/** "This page only" writes the page shown, "entire album" every page. */
	@Test
	public void pdfOfPageOrAlbumThenEmailOrView() throws Exception {
		AlbumViewActivity view = open();
		view.pageViewPager.setCurrentItem(1);
		// With page index 1 showing, the single-page PDF holds the blue page.
		String path = exportPdf(view, 0);
		assertEquals(1, new PdfReader(path).getNumberOfPages());
		assertColor(Color.BLUE, TestSupport.pdfPixel(path, 1, 70, 65));

		path = exportPdf(view, 1);
		assertEquals(2, new PdfReader(path).getNumberOfPages());
		assertColor(Color.RED, TestSupport.pdfPixel(path, 1, 70, 65));
		assertColor(Color.BLUE, TestSupport.pdfPixel(path, 2, 70, 65));
		// The email and view actions are checked on the dialog from the whole-album export.
		TestSupport.assertEmailAndView(view, ShadowAlertDialog.getLatestAlertDialog(), path);
	}
}
