/*
 * Robolectric tests that drive the page editor's canvas through touch events on page 1 of a stored
 * album. Background tasks run inline, and the main looper is advanced by hand so long presses and
 * held zoom buttons fire on time. Each test long-presses an item to open its popup, uses one
 * control, then checks the canvas lists, the database rows and whether the page counts as saved.
 * Coordinates are chosen inside the items described below, for example 50,60 falls in the photo
 * spanning 10..130 by 20..110.
 */
package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aviary.android.feather.FeatherActivity;
import com.cyveno.photoalbums.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * The page editor's canvas on page 1 of a saved album: a photo at 10,20 (120x90), a clip art at
 * 150,20 (40x40) and the text "page 1" with its baseline at 20,200.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumCanvasTest {

	private String red;
	private Album album;
	private AlbumCreateActivity activity;
	private AlbumCanvas canvas;
	private AlbumDatabase db;

	/** Opened as the album viewer opens a page for editing. */
	@Before
	public void setUp() throws Exception {
		// Inline tasks make saving, cover writing and loading finish before each call returns.
		TestSupport.runTasksInline();
		// A 200x150 red file stands in as the album's photo, so its colour can be recognised later
		// in the cover file.
		red = TestSupport.writeImage("pics/red.jpg", Color.RED, 200, 150);
		album = TestSupport.saveAlbum(RuntimeEnvironment.getApplication(), "Trip", red);
		activity = TestSupport.openEditor(album.id, 1);
		canvas = activity.findViewById(R.id.album_page_canvas);
		db = new AlbumDatabase(activity);
	}

	/**
	 * Down and event time share one timestamp, which is enough for the canvas to treat each event
	 * as current.
	 */
	private static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void idleFor(long millis) {
		// Advances the main looper clock, which lets delayed messages such as the long press and
		// zoom repeats fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Presses at x, y until the long press fires, lifts, and returns the popup shown. */
	private View longPress(int x, int y) {
		touch(canvas, MotionEvent.ACTION_DOWN, x, y);
		// One second is held so the long press timeout has passed before the finger is lifted.
		idleFor(1000);
		touch(canvas, MotionEvent.ACTION_UP, x, y);
		assertTrue(canvas.popupWindow.isShowing());
		return canvas.popupWindow.getContentView();
	}

	private void drag(int fromX, int fromY, int toX, int toY) {
		touch(canvas, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(canvas, MotionEvent.ACTION_MOVE, toX, toY);
		touch(canvas, MotionEvent.ACTION_UP, toX, toY);
	}

	/** A tap zooms once; holding repeats every longPressDelay until release. */
	@Test
	public void photoZoomButtonsResizeThePhoto() {
		View popup = longPress(50, 60);
		AlbumPhotoItem photo = canvas.getImages().get(0);
		View zoomIn = popup.findViewById(R.id.zoom_in);
		touch(zoomIn, MotionEvent.ACTION_DOWN, 5, 5);
		// Holding for 450 ms lets at least one repeat message fire after the first zoom; the final
		// one second idle proves that the release stopped the repeats, since the size must not
		// change further.
		idleFor(450);
		touch(zoomIn, MotionEvent.ACTION_UP, 5, 5);
		idleFor(1000);
		// These are the sizes expected from the tap plus its repeats; the zoom out below then
		// shrinks one step.
		assertEquals(159, photo.width);
		assertEquals(118, photo.bitmap.getHeight());
		View zoomOut = popup.findViewById(R.id.zoom_out);
		touch(zoomOut, MotionEvent.ACTION_DOWN, 5, 5);
		touch(zoomOut, MotionEvent.ACTION_UP, 5, 5);
		idleFor(1000);
		assertEquals(144, photo.bitmap.getWidth());
		assertEquals(107, photo.height);
		// Any zoom must mark the page as changed.
		assertFalse(activity.albumPage.isSaved());
	}

	/** The seek bar turns the photo, and shows the photo's angle when opened again. */
	@Test
	public void rotateSeekbarTurnsThePhoto() {
		longPress(50, 60).findViewById(R.id.rotate_image).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_rotate_ctrl_holder).getVisibility());
		idleFor(100);
		CustomSeekbar bar = activity.findViewById(R.id.photo_rotate_seekbar);
		// A move at a quarter of the bar's height is expected to turn the photo to 270 degrees.
		touch(bar, MotionEvent.ACTION_MOVE, 5, bar.getHeight() / 4);
		assertEquals(270f, canvas.getImages().get(0).rotation, 0f);
		assertFalse(activity.albumPage.isSaved());

		// Resetting the bar first shows that reopening the control reads the angle back from the
		// photo, not from the bar.
		bar.setProgress(0);
		longPress(50, 60).findViewById(R.id.rotate_image).performClick();
		assertEquals(270, bar.getProgress());
	}

	@Test
	public void editReplacesThePhotoWithTheEditorsFile() {
		longPress(50, 60).findViewById(R.id.edit_image).performClick();
		ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
		// The edit control starts the external editor with request code 2; its result is fed back
		// as if that editor had finished.
		assertEquals(2, editor.requestCode);
		Activity feather = Robolectric.buildActivity(FeatherActivity.class, editor.intent).setup().get();
		shadowOf(activity).receiveResult(editor.intent, shadowOf(feather).getResultCode(),
				shadowOf(feather).getResultIntent());

		AlbumPhotoItem photo = canvas.getImages().get(0);
		assertTrue(photo.path.endsWith("/PhotoAlbum/aviary_images/red.jpg"));
		assertTrue(new File(photo.path).exists());
		// The photo keeps its on-page width of 120 after the file is swapped, while its path moves
		// to the editor's output folder.
		assertEquals(120, photo.bitmap.getWidth());
		assertFalse(activity.albumPage.isSaved());
	}

	/** The high bit of each colour channel of the album's cover file. */
	private int coverColor(long albumId) {
		Bitmap cover = BitmapFactory.decodeFile(db.getAlbum(albumId).coverPath);
		assertEquals(240, cover.getWidth());
		// Masking with 0x808080 keeps only the top bit of each channel, which survives JPEG noise;
		// a red cover gives 0x800000 and a blue one 0x000080.
		return cover.getPixel(120, 100) & 0x808080;
	}

	@Test
	public void setAsCoverWritesTheAlbumCover() {
		longPress(50, 60).findViewById(R.id.set_as_cover_image).performClick();
		// Lets the cover task finish before the file is read.
		TestSupport.idle();
		assertEquals(0x800000, coverColor(album.id));
		assertFalse(canvas.popupWindow.isShowing());
	}

	/** A new album is not stored before its first save, which must keep the chosen cover. */
	@Test
	public void coverChosenInNewAlbumSurvivesItsFirstSave() throws Exception {
		String blue = TestSupport.writeImage("pics/blue.jpg", Color.BLUE, 200, 150);
		// An empty name creates a new, not yet stored album with the red and blue photos; tapping
		// thumbs 1 and 2 places both on the page.
		activity = TestSupport.newAlbum("", red, blue);
		for (int i = 1; i <= 2; i++) {
			TestSupport.tap(activity, i);
		}
		canvas = activity.findViewById(R.id.album_page_canvas);
		AlbumPhotoItem bluePhoto = canvas.getImages().get(1);
		// Pressing 5 px inside the blue photo's corner targets it rather than the red one.
		longPress(bluePhoto.x + 5, bluePhoto.y + 5).findViewById(R.id.set_as_cover_image).performClick();
		activity.findViewById(R.id.album_save_page_btn).performClick();
		TestSupport.idle();
		// A blue cover proves that the first save kept the cover chosen before the album existed
		// in the database.
		assertEquals(0x000080, coverColor(activity.albumInfo.id));
	}

	@Test
	public void deletePhotoRemovesItFromPageAndDatabase() {
		longPress(50, 60).findViewById(R.id.delete_photo).performClick();
		assertTrue(canvas.getImages().isEmpty());
		// The photo row is deleted at once, without a save, while the clip art row on the same
		// page stays.
		assertTrue(db.getPhotoItems(album.id, 1).isEmpty());
		assertEquals(1, db.getClipArtItems(album.id, 1).size());
		assertFalse(canvas.popupWindow.isShowing());
	}

	/**
	 * Empty paper gets no popup, clip art gets it without edit and set as cover, a photo gets them
	 * back; zoom rescales the clip art, delete removes it.
	 */
	@Test
	public void clipArtPopupZoomsAndDeletes() {
		// A long press at 250,150 lands on empty paper, so no popup window is ever created and the
		// field stays null.
		touch(canvas, MotionEvent.ACTION_DOWN, 250, 150);
		idleFor(1000);
		assertNull(canvas.popupWindow);
		// 160,30 lies inside the clip art at 150..190 by 20..60.
		View popup = longPress(160, 30);
		assertEquals(View.GONE, popup.findViewById(R.id.edit_image).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.set_as_cover_image).getVisibility());
		View zoomIn = popup.findViewById(R.id.zoom_in);
		touch(zoomIn, MotionEvent.ACTION_DOWN, 5, 5);
		touch(zoomIn, MotionEvent.ACTION_UP, 5, 5);
		AlbumPhotoItem clipArt = canvas.getClipArts().get(0);
		// One zoom step grows the 40 px clip art bitmap to 44 px.
		assertEquals(44, clipArt.bitmap.getWidth());
		popup.findViewById(R.id.delete_photo).performClick();
		assertTrue(canvas.getClipArts().isEmpty());
		assertTrue(db.getClipArtItems(album.id, 1).isEmpty());
		assertEquals(1, db.getPhotoItems(album.id, 1).size());

		// Long-pressing the photo afterwards shows that the hidden controls come back for photos.
		popup = longPress(50, 60);
		assertEquals(View.VISIBLE, popup.findViewById(R.id.edit_image).getVisibility());
		assertEquals(View.VISIBLE, popup.findViewById(R.id.set_as_cover_image).getVisibility());
	}

	@Test
	public void textPopupEditsAndDeletesTheText() {
		// 30,195 lies just above the text's baseline at 20,200, inside its glyphs.
		View popup = longPress(30, 195);
		assertTrue(popup instanceof TextEditCtrlPopupView);
		popup.findViewById(R.id.edit_text).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_text_ctrl_holder).getVisibility());
		// Opening the text control alone does not change the page.
		assertTrue(activity.albumPage.isSaved());
		((EditText) activity.findViewById(R.id.text_edit_field)).setText("Rome");
		assertEquals("Rome", canvas.getTexts().get(0).text);
		assertFalse(activity.albumPage.isSaved());

		longPress(30, 195).findViewById(R.id.delete_text).performClick();
		assertTrue(canvas.getTexts().isEmpty());
		assertTrue(db.getTextItems(album.id, 1).isEmpty());
		assertFalse(canvas.popupWindow.isShowing());
	}

	/** A font tapped after a new text's colour goes to the touched text, in that text's colour. */
	@Test
	public void fontKeepsTheTouchedTextsColour() {
		// A tap without a long press selects the existing text.
		touch(canvas, MotionEvent.ACTION_DOWN, 30, 195);
		touch(canvas, MotionEvent.ACTION_UP, 30, 195);
		activity.findViewById(R.id.menu_text_gallery).performClick();
		activity.findViewById(R.id.text_color).performClick();
		ViewGroup swatches = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) swatches.getChildAt(0)).getChildAt(2).performClick();
		TestSupport.tap(activity, 1);
		AlbumTextItem touched = canvas.getTexts().get(0);
		// The touched text takes font 1 but keeps its colour 0, not the 2 chosen for the new text.
		assertEquals("1 0", touched.fontIndex + " " + touched.color);
	}

	@Test
	public void dragMovesPhotoClipArtAndTextAndMarksUnsaved() {
		assertTrue(activity.albumPage.isSaved());
		// Each drag moves its item by the finger's offset: the photo by 30,40 from 10,20 to 40,60,
		// the clip art by 10,20 from 150,20 to 160,40, and the text by 30,20 from 20,200 to
		// 50,220.
		drag(50, 60, 80, 100);
		drag(160, 30, 170, 50);
		drag(30, 195, 60, 215);
		AlbumPhotoItem photo = canvas.getImages().get(0);
		AlbumPhotoItem clipArt = canvas.getClipArts().get(0);
		AlbumTextItem text = canvas.getTexts().get(0);
		assertEquals("40,60 160,40 50,220", photo.x + "," + photo.y + " " + clipArt.x + ","
				+ clipArt.y + " " + text.x + "," + text.y);
		assertFalse(activity.albumPage.isSaved());
	}
}
