/*
 * Drives AlbumListActivity under Robolectric: album covers laid out in pager pages, opening an
 * album from a cover and rebuilding the cover on return, PDF export with success and failure
 * dialogs, and deleting an album. setUp saves two albums, "Trip" (a red page, then a blue page)
 * and "Party" (one blue page), before any activity is built. Actions go through the long-press
 * menu with the helpers action and press, which let pending work finish before the resulting
 * dialog is read. Several tests fix the screen size with qualifiers, because the cover and PDF
 * geometry they check depends on it.
 */
package com.cyveno.photoalbums;

import static com.cyveno.photoalbums.TestSupport.assertColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AlbumListActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final AlbumDatabase db = new AlbumDatabase(context);
	/**
	 * Trip is saved first, so it appears at index 0 of list.albums.
	 */
	private Album trip;

	@Before
	public void setUp() throws Exception {
		TestSupport.runTasksInline();
		// One blue image is shared by Trip's second page and Party's only page.
		String blue = TestSupport.writeImage("pics/blue.jpg", Color.BLUE, 200, 150);
		trip = TestSupport.saveAlbum(context, "Trip",
				TestSupport.writeImage("pics/red.jpg", Color.RED, 200, 150), blue);
		TestSupport.saveAlbum(context, "Party", blue);
	}

	/** The album list as the launcher starts it. */
	private static AlbumListActivity list() {
		return Robolectric.setupActivity(AlbumListActivity.class);
	}

	/**
	 * Samples the cover bitmap at (60, 80). The visibility check fails first if the image view is
	 * hidden, and the cast fails if the drawable is not a bitmap.
	 */
	private static int coverPixel(AlbumListActivity list, int album) {
		ImageView image = list.albums.get(album).cover.findViewById(R.id.album_cover_image);
		assertEquals(View.VISIBLE, image.getVisibility());
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(60, 80);
	}

	/** Long-presses a cover, picks a row of "what to do" and returns the next dialog. */
	private static AlertDialog action(AlbumListActivity list, int album, int row) {
		list.albums.get(album).cover.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row);
		TestSupport.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		TestSupport.idle();
	}

	/** A pager 1280 px high holds 4 covers 300 high, so 5 albums take 2 pages. */
	@Test
	@Config(qualifiers = "h1328dp")
	public void coversShowInPagerColumnsAPage() throws Exception {
		// A 240x320 red image becomes Trip's cover, and the extra albums reuse it.
		trip.coverPath = TestSupport.writeImage("cover.jpg", Color.RED, 240, 320);
		db.saveAlbum(trip);
		// Three more albums, one of them with an empty name, make five in save order: Trip, Party,
		// "", C and D.
		for (String name : new String[] { "", "C", "D" }) {
			TestSupport.saveAlbum(context, name, trip.coverPath);
		}
		AlbumListActivity list = list();

		// With 4 covers to a page, 5 albums give 2 pages: the first holder has 4 children and the
		// second has the one left over.
		assertEquals(2, list.pagerAdapter.getCount());
		ViewGroup holder = (ViewGroup) list.albums.get(0).cover.getParent();
		assertEquals(4, holder.getChildCount());
		assertEquals(1, ((ViewGroup) list.albums.get(4).cover.getParent()).getChildCount());
		// The holder of the covers sits two levels below the ViewPager.
		assertTrue(holder.getParent().getParent() == list.findViewById(R.id.albums_viewpager));
		assertColor(Color.RED, coverPixel(list, 0));
		assertEquals("Trip", ((TextView) list.albums.get(0).cover
				.findViewById(R.id.cover_title_field)).getText());
		// Party was saved with no cover path given, so its cover is drawn in this fixed colour and
		// not from its page.
		assertColor(0xff5c6bc0, coverPixel(list, 1));
		// Index 2 is the album with the empty name, which shows the untitled view.
		View untitled = list.albums.get(2).cover.findViewById(R.id.album_untitled);
		assertEquals(View.VISIBLE, untitled.getVisibility());
	}

	@Test
	public void tapOnCoverOpensAlbumAndReturnRebuildsCover() {
		AlbumListActivity list = list();
		AlbumCover old = list.albums.get(0).cover;
		old.performClick();

		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(AlbumViewActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(trip.id, open.getLongExtra("albumId", 0));
		// Returning from the album view with result code 0 is enough to make the list rebuild the
		// cover.
		shadowOf(list).receiveResult(open, 0, null);
		TestSupport.idle();
		AlbumCover cover = list.albums.get(0).cover;
		// The old cover is detached and a new, attached cover takes its place, and the new cover
		// still opens the album.
		assertTrue(cover != old && old.getParent() == null && cover.getParent() != null);
		cover.performClick();
		assertNotNull(shadowOf(list).getNextStartedActivityForResult());
	}

	/** One PDF page per album page, each showing that page's photo. */
	@Test
	public void convertToPdfWritesPagesThenEmailsOrViews() throws Exception {
		AlbumListActivity list = list();
		AlertDialog result = action(list, 0, 0);

		// The PDF is named after the album and written under PhotoAlbum/pdf on external storage.
		String path = new File(Environment.getExternalStorageDirectory(), "PhotoAlbum/pdf/Trip.pdf")
				.getAbsolutePath();
		assertEquals("PDF created", shadowOf(result).getTitle());
		assertEquals("Path: " + path, shadowOf(result).getMessage());
		assertEquals(2, new PdfReader(path).getNumberOfPages());
		// (70, 65) lies inside the 200x150 photo on each page, so page 1 shows red and page 2
		// shows blue.
		assertColor(Color.RED, TestSupport.pdfPixel(path, 1, 70, 65));
		assertColor(Color.BLUE, TestSupport.pdfPixel(path, 2, 70, 65));

		TestSupport.assertEmailAndView(list, result, path);
	}

	@Test
	public void pdfThatCannotBeWrittenShowsFailure() throws Exception {
		// A plain file at PhotoAlbum/pdf takes the place where the pdf directory would go, so
		// writing the PDF fails. The failure dialog has no positive button.
		new File(Environment.getExternalStorageDirectory(), "PhotoAlbum").mkdirs();
		new File(Environment.getExternalStorageDirectory(), "PhotoAlbum/pdf").createNewFile();
		AlertDialog result = action(list(), 0, 0);
		assertEquals("PDF could not be created", shadowOf(result).getTitle());
		assertEquals(View.GONE, result.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
	}

	@Test
	public void deleteAsksThenRemovesAlbumRowsAndCover() {
		AlbumListActivity list = list();
		AlbumCover cover = list.albums.get(0).cover;
		// Answering the delete question with the negative button keeps both the row and the cover.
		press(action(list, 0, 1), AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(db.getAlbum(trip.id));
		assertTrue(cover.getParent() != null);

		press(action(list, 0, 1), AlertDialog.BUTTON_POSITIVE);
		assertNull(db.getAlbum(trip.id));
		// All four row kinds of the album are gone, not just the album row.
		assertTrue(db.getPhotoItems(trip.id).isEmpty() && db.getClipArtItems(trip.id).isEmpty()
				&& db.getTextItems(trip.id).isEmpty() && db.getBackgrounds(trip.id).isEmpty());
		assertNull(cover.getParent());
		// After Trip is deleted, Party moves up to index 0 and stays attached.
		assertTrue(list.albums.get(0).cover.getParent() != null);
		// one cover a page: the emptied last page is gone
		assertEquals(1, list.pagerAdapter.getCount());
	}

	/** Started from the launcher on a 1080x2040 screen, 4 covers take 2 pages, all seen whole. */
	@Test
	@Config(qualifiers = "w360dp-h680dp-xxhdpi")
	public void coversFitTheirPageOnADenseScreen() {
		// Trip and Party plus C and D make 4 albums. The test checks that they fill 2 pages.
		TestSupport.saveAlbum(context, "C");
		TestSupport.saveAlbum(context, "D");
		// The list is opened through the home screen's "my albums" button, as a user reaches it.
		AlbumListActivity list = TestSupport.openFrom(Robolectric.setupActivity(HomeActivity.class),
				R.id.my_albums_button, AlbumListActivity.class);
		assertEquals(2, list.pagerAdapter.getCount());
		int pageHeight = list.findViewById(R.id.albums_viewpager).getHeight();
		for (Album album : list.albums) {
			// Each cover is 660 px high and ends inside the pager, so no cover is cut off at the
			// bottom of its page.
			assertEquals(660, album.cover.getHeight());
			assertTrue(album.cover.getBottom() <= pageHeight);
		}
	}

	/** On a 1233x2193 screen a photo far down the page is in its PDF page. */
	@Test
	@Config(qualifiers = "w411dp-h731dp-xxhdpi")
	public void pdfHoldsTheWholePageOnADenseScreen() throws Exception {
		// Copies page 2's blue photo under a new id onto page 1 at (700, 1500), far below and
		// right of the red photo.
		AlbumPhotoItem photo = db.getPhotoItems(trip.id, 2).get(0);
		photo.id = AlbumConstants.generateId();
		photo.pageNumber = 1;
		photo.x = 700;
		photo.y = 1500;
		db.savePhoto(photo);
		AlertDialog result = action(list(), 0, 0);
		String path = shadowOf(result).getMessage().toString().substring("Path: ".length());
		assertColor(Color.RED, TestSupport.pdfPixel(path, 1, 70, 65));
		// (760, 1545) is 60 and 45 px inside the copied 200x150 photo, so the PDF page keeps the
		// far part of the page and does not crop it.
		assertColor(Color.BLUE, TestSupport.pdfPixel(path, 1, 760, 1545));
	}
}
