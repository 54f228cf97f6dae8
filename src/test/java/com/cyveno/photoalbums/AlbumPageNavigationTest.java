/*
 * Drives the page editor, opened on page 1 of a three-page album, through its navigation popup:
 * next, previous, add page, remove page and set as cover. It also covers the Save? prompt that
 * comes before each action when the page has unsaved changes, and sharing a page as a JPEG. Every
 * page action goes through nav, which opens the popup and clicks an item. Its results are read
 * both from the screen (shown: page number plus first text) and from a separate AlbumDatabase on
 * the same context. Dialog answers are given by button label, so a test fails if the expected
 * button is missing.
 */
package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.cyveno.photoalbums.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumPageNavigationTest {

	/**
	 * Going by the assertions, each saved page carries one text, "page N", with N its page number.
	 */
	private Album album;
	private AlbumCreateActivity activity;
	private AlbumPage page;
	private AlbumDatabase db;

	/**
	 * Page 1 of a saved album of three pages (red, green, blue photo), opened as the album view's
	 * "Edit page" opens it.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.runTasksInline();
		Context context = RuntimeEnvironment.getApplication();
		album = TestSupport.saveAlbum(context, "Trip",
				TestSupport.writeImage("pics/red.jpg", Color.RED, 200, 150),
				TestSupport.writeImage("pics/green.jpg", Color.GREEN, 200, 150),
				TestSupport.writeImage("pics/blue.jpg", Color.BLUE, 200, 150));
		activity = TestSupport.openEditor(album.id, 1);
		page = activity.albumPage;
		// A second database handle is used only for reading back what the editor saved.
		db = new AlbumDatabase(activity);
	}

	/**
	 * Opens the popup with the more button, clicks the item inside its content view, and then lets
	 * pending work run.
	 */
	private void nav(int item) {
		page.findViewById(R.id.album_navigation_more_btn).performClick();
		page.popupWindow.getContentView().findViewById(item).performClick();
		TestSupport.idle();
	}

	/** The page number shown and its first text. */
	private String shown() {
		ArrayList<AlbumTextItem> texts = page.canvas.getTexts();
		return page.getCurrentPageNumber() + (texts.isEmpty() ? "" : " " + texts.get(0).text);
	}

	private static String title() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	/** Taps the button of the latest dialog that carries the label. */
	private static void press(String label) {
		// Only the positive and negative buttons are searched. If neither has the label, the test
		// fails and names the missing label.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			if (label.equals(dialog.getButton(which).getText().toString())) {
				dialog.getButton(which).performClick();
				TestSupport.idle();
				return;
			}
		}
		fail("no button " + label);
	}

	/** Picks another background, then taps a navigation item and answers the Save? prompt. */
	private void changeThenAnswer(int background, int item, String answer) {
		// The index tapped in the background gallery is the backgroundIndex that ends up saved, as
		// savedBackground shows in the tests.
		activity.findViewById(R.id.menu_bg_texture_gallery).performClick();
		TestSupport.tap(activity, background);
		nav(item);
		assertEquals("Save?", title());
		press(answer);
	}

	private int savedBackground(int pageNumber) {
		return db.getPageInfo(album.id, pageNumber).backgroundIndex;
	}

	@Test
	public void moreButtonTogglesNavigationPopup() {
		View more = page.findViewById(R.id.album_navigation_more_btn);
		more.performClick();
		assertTrue(page.popupWindow.isShowing());
		assertTrue(page.popupWindow.getContentView() instanceof AlbumNavPopupView);
		// A second click on the more button closes the popup, and clicking a popup item also
		// leaves it closed.
		more.performClick();
		assertFalse(page.popupWindow.isShowing());
		nav(R.id.nav_next_page);
		assertFalse(page.popupWindow.isShowing());
	}

	@Test
	public void nextAndPreviousLoadPagesAndStopAtEitherEnd() {
		// Going back from page 1 shows a toast and stays on page 1.
		nav(R.id.nav_prvs_page);
		assertEquals("No more pages", ShadowToast.getTextOfLatestToast());
		assertEquals("1 page 1", shown());
		nav(R.id.nav_next_page);
		nav(R.id.nav_next_page);
		assertEquals("3 page 3", shown());
		// Clears the earlier toast so the next assertion can only pass on a toast raised by the
		// next click.
		ShadowToast.reset();
		nav(R.id.nav_next_page);
		assertEquals("No more pages", ShadowToast.getTextOfLatestToast());
		assertEquals("3 page 3", shown());
		nav(R.id.nav_prvs_page);
		assertEquals("2 page 2", shown());
	}

	@Test
	public void addedPageFollowsTheLastAndRaisesPageCountWhenSaved() {
		nav(R.id.nav_add_page);
		assertEquals("Add page", title());
		// Cancel adds nothing and stays on page 1.
		press("Cancel");
		assertEquals("1 page 1", shown());
		nav(R.id.nav_add_page);
		press("Yes");
		// The new page follows the last one as page 4 and has no text.
		assertEquals("4", shown());
		page.findViewById(R.id.album_save_page_btn).performClick();
		TestSupport.idle();
		assertEquals(4, db.getAlbum(album.id).pageCount);
		// Saving the new page raises the stored count to 4 and stores background 0. Page 1's text
		// is left as it was.
		assertEquals(0, savedBackground(4));
		assertEquals("page 1", db.getTextItems(album.id, 1).get(0).text);
	}

	/**
	 * Removing a middle page moves the later ones down and shows the one that took its place.
	 * Removing an added page never saved keeps the stored count and shows the page before it.
	 */
	@Test
	public void removedPageLeavesDatabaseRenumbered() {
		nav(R.id.nav_next_page);
		nav(R.id.nav_rem_page);
		assertEquals("Remove page", title());
		press("Cancel");
		assertEquals("2 page 2", shown());
		assertEquals(3, db.getAlbum(album.id).pageCount);
		nav(R.id.nav_rem_page);
		press("Yes");
		// After page 2 is removed, the old page 3 shows as page 2. Its text and blue photo are now
		// stored under page 2, and page 3 has no rows.
		assertEquals("2 page 3", shown());
		assertEquals(2, db.getAlbum(album.id).pageCount);
		assertEquals("page 3", db.getTextItems(album.id, 2).get(0).text);
		assertTrue(db.getPhotoItems(album.id, 2).get(0).path.endsWith("blue.jpg"));
		assertTrue(db.getTextItems(album.id, 3).isEmpty());
		// The album now has 2 pages. The added page 3 is never saved, so removing it leaves the
		// count at 2 and goes back to page 2.
		nav(R.id.nav_add_page);
		press("Yes");
		nav(R.id.nav_rem_page);
		press("Yes");
		assertEquals("2 page 3", shown());
		assertEquals(2, db.getAlbum(album.id).pageCount);
	}

	@Test
	public void pageSetAsCoverShowsInAlbumList() {
		nav(R.id.nav_next_page);
		nav(R.id.nav_set_as_cover);
		assertTrue(new File(db.getAlbum(album.id).coverPath).exists());

		AlbumListActivity list = Robolectric.setupActivity(AlbumListActivity.class);
		// Only one album exists, so the first cover image found is this album's.
		ImageView cover = list.findViewById(R.id.album_cover_image);
		Bitmap bitmap = ((BitmapDrawable) cover.getDrawable()).getBitmap();
		int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Page 2's photo is green, so the centre of the cover must be mostly green. Ranges are
		// used for the channels, not an exact colour.
		assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 50 && Color.blue(pixel) < 50);
	}

	/**
	 * With unsaved changes each action asks Save? first: Yes saves the page, then acts.
	 */
	@Test
	public void savePromptSavesThenActs() {
		// Background 3 is saved on page 1 before the editor moves on to page 2.
		changeThenAnswer(3, R.id.nav_next_page, "Yes");
		assertEquals(3, savedBackground(1));
		assertEquals("2 page 2", shown());
		// Page 2 is saved with background 2 before the editor goes back to page 1.
		changeThenAnswer(2, R.id.nav_prvs_page, "Yes");
		assertEquals(2, savedBackground(2));
		assertEquals("1 page 1", shown());
		// For add and remove, Yes saves page 1 first and then shows that action's own dialog.
		changeThenAnswer(1, R.id.nav_add_page, "Yes");
		assertEquals(1, savedBackground(1));
		assertEquals("Add page", title());
		press("Cancel");
		changeThenAnswer(2, R.id.nav_rem_page, "Yes");
		assertEquals(2, savedBackground(1));
		assertEquals("Remove page", title());
	}

	/**
	 * No drops the changes and acts. Before add and remove it asks again: Cancel there keeps the
	 * change on the page, still unsaved.
	 */
	@Test
	public void savePromptDiscardsThenActs() {
		// No leaves page 1 at its stored background 0 and still moves on.
		changeThenAnswer(3, R.id.nav_next_page, "No");
		assertEquals(0, savedBackground(1));
		assertEquals("2 page 2", shown());
		changeThenAnswer(3, R.id.nav_prvs_page, "No");
		// Page 2 keeps the value it was stored with, not the 3 picked and discarded.
		assertEquals(1, savedBackground(2));
		assertEquals("1 page 1", shown());
		changeThenAnswer(3, R.id.nav_add_page, "No");
		assertEquals("Add page", title());
		press("Cancel");
		// After No and then Cancel, the picked background stays on the page as an unsaved change.
		assertFalse(page.isSaved());
		changeThenAnswer(3, R.id.nav_rem_page, "No");
		assertEquals("Remove page", title());
		press("Cancel");
		assertFalse(page.isSaved());
		assertEquals(0, savedBackground(1));
	}

	/** On a 1233x2193 screen the 1233x1575 page is shrunk whole. */
	@Test
	@Config(qualifiers = "w411dp-h731dp-xxhdpi")
	public void sharedPageIsWrittenAsJpegAndOffered() {
		// The 1233x1575 page is shrunk to 480 px wide. Worked through: 1575 * 480 / 1233 is about
		// 613.1, which gives 480x613.
		page.findViewById(R.id.album_share_page_btn).performClick();
		TestSupport.idle();

		// The file name carries the album id.
		File file = new File(Environment.getExternalStorageDirectory(),
				"PhotoAlbum/share/share_" + album.id + ".jpeg");
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		assertEquals("image/jpeg", bounds.outMimeType);
		assertEquals("480x613", bounds.outWidth + "x" + bounds.outHeight);
		// The chooser wraps an ACTION_SEND intent whose stream is the file Uri of the written
		// JPEG.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
