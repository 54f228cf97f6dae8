/*
 * Robolectric tests for the album editor as a whole: creating an album page from the galleries,
 * the save prompt on back, adding photos from the camera, reopening a stored page for editing, and
 * some layout checks. Red and blue 200x150 image files are written before each test, and tasks run
 * inline so saves and loads finish within the call. Most tests build the editor through
 * TestSupport, tap gallery positions, press menu buttons, then read the result back through a
 * fresh AlbumDatabase.
 */
package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AlbumCreateActivityTest {

	private String red;
	private String blue;

	@Before
	public void setUp() throws Exception {
		// Running tasks inline keeps the save and thumbnail loading synchronous with the test.
		TestSupport.runTasksInline();
		red = TestSupport.writeImage("pics/red.jpg", Color.RED, 200, 150);
		blue = TestSupport.writeImage("pics/blue.jpg", Color.BLUE, 200, 150);
	}

	@Test
	public void newAlbumWithPhotoClipArtTextAndBackgroundIsSaved() {
		// The gallery holds the add-more thumb plus the two photos, hence three items.
		AlbumCreateActivity activity = TestSupport.newAlbum("Trip", red, blue);
		Gallery gallery = activity.findViewById(R.id.photo_gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		// Position 2 is the blue photo, which becomes the page's only photo.
		TestSupport.tap(activity, 2);
		activity.findViewById(R.id.menu_clip_art_gallery).performClick();
		TestSupport.tap(activity, 1);
		activity.findViewById(R.id.menu_bg_texture_gallery).performClick();
		TestSupport.tap(activity, 2);
		activity.findViewById(R.id.menu_text_gallery).performClick();
		((EditText) activity.findViewById(R.id.text_edit_field)).setText("Hello");
		AlbumTextItem typed = activity.albumPage.captionLayout.defaults;
		AlbumCanvas canvas = activity.albumPage.canvas;
		// A down and up just inside the typed text's baseline selects that text, so the style
		// controls below act on it.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, typed.x + 2, typed.y - 5, 0));
		}
		activity.findViewById(R.id.text_style_bold).performClick();
		activity.findViewById(R.id.text_color).performClick();
		ViewGroup swatches = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) swatches.getChildAt(0)).getChildAt(2).performClick();
		// a font tapped after the colour keeps it
		TestSupport.tap(activity, 1);
		EditText size = activity.findViewById(R.id.text_size);
		// An empty size and a non-number are both ignored, leaving the default size of 30 until 44
		// is typed.
		size.setText("");
		size.setText("big");
		assertEquals(30, activity.albumPage.captionLayout.defaults.textSize);
		size.setText("44");
		assertFalse(activity.albumPage.isSaved());

		activity.findViewById(R.id.album_save_page_btn).performClick();
		TestSupport.idle();

		AlbumDatabase db = new AlbumDatabase(activity);
		Album album = db.getAlbum(activity.albumInfo.id);
		assertEquals("Trip", album.name);
		// Saving the first page stores the album with a page count of 1, and every item type is
		// read back from its own table.
		assertEquals(1, album.pageCount);
		assertEquals(blue, db.getPhotoItems(album.id, 1).get(0).path);
		assertEquals(1, db.getClipArtItems(album.id, 1).get(0).resourceIndex);
		AlbumTextItem text = db.getTextItems(album.id, 1).get(0);
		assertEquals("Hello", text.text);
		assertEquals(44, text.textSize);
		assertEquals(1, text.fontIndex);
		assertTrue(text.bold);
		assertEquals(2, text.color);
		assertEquals(2, db.getPageInfo(album.id, 1).backgroundIndex);
		assertTrue(activity.albumPage.isSaved());
	}

	@Test
	public void backAsksToSaveAndYesSavesWhileNoLeavesUnsaved() {
		// The same flow runs once per answer: the positive button must store the album, the
		// negative one must leave it unstored, and both close the editor.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEGATIVE }) {
			AlbumCreateActivity activity = TestSupport.newAlbum("Back " + button, red, blue);
			TestSupport.tap(activity, 1);
			activity.onBackPressed();
			AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
			prompt.getButton(button).performClick();
			TestSupport.idle();
			assertTrue(activity.isFinishing());
			Album saved = new AlbumDatabase(activity).getAlbum(activity.albumInfo.id);
			// A null album means nothing was written for this new album.
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, saved != null);
		}
	}

	@Test
	public void cameraPhotoAndAddMoreJoinTheGallery() throws Exception {
		AlbumCreateActivity activity = TestSupport.newAlbum("Camera", red, blue);
		// Registering a resolver for the capture intent lets the camera button start it in the
		// test.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		Gallery gallery = activity.findViewById(R.id.photo_gallery);
		TestSupport.tap(activity, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.load_photos_camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes the file itself at the output path that the camera would have filled.
		new File(output.getPath()).getParentFile().mkdirs();
		Files.copy(new File(red).toPath(), new File(output.getPath()).toPath());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		TestSupport.idle();
		assertEquals(4, gallery.getAdapter().getCount());
		// The new photo is appended after the add-more thumb and the two photos, at index 3.
		assertEquals(output.getPath(), ((PhotoThumb) gallery.getAdapter().getItem(3)).path);
	}

	/** A photo taken while the system recreates the editor joins the recreated one's gallery. */
	@Test
	public void cameraPhotoJoinsTheEditorRecreatedMeanwhile() throws Exception {
		AlbumCreateActivity activity = TestSupport.newAlbum("Camera");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		TestSupport.tap(activity, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.load_photos_camera).performClick();
		Uri output = shadowOf(activity).getNextStartedActivityForResult().intent
				.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Saved state is captured after the camera starts, and a new editor is built from it to
		// stand for the one the system recreated.
		Bundle state = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(activity, state);
		AlbumCreateActivity recreated = Robolectric.buildActivity(AlbumCreateActivity.class)
				.setup(state).get();
		new File(output.getPath()).getParentFile().mkdirs();
		Files.copy(new File(red).toPath(), new File(output.getPath()).toPath());
		// The result with request code 12 goes to the recreated editor, which must still know the
		// output path from its saved state.
		shadowOf(recreated).callOnActivityResult(12, Activity.RESULT_OK, null);
		Gallery gallery = recreated.findViewById(R.id.photo_gallery);
		// With no other photos, index 1 is the first thumb after add-more.
		assertEquals(output.getPath(), ((PhotoThumb) gallery.getAdapter().getItem(1)).path);
	}

	/**
	 * Edit mode, as the album view's "Edit page" starts it, shows the stored page, ready to change
	 * and save again without doubling its rows.
	 */
	@Test
	public void editModeLoadsThePageAndSavesItsChange() {
		// The stored album has two pages; page 2 carries the blue photo, clip art 1, the text
		// "page 2" and background 1.
		Album album = TestSupport.saveAlbum(RuntimeEnvironment.getApplication(), "Stored", red,
				blue);
		AlbumCreateActivity activity = TestSupport.openEditor(album.id, 2);
		AlbumCanvas canvas = activity.albumPage.canvas;
		assertEquals(blue, canvas.getImages().get(0).path);
		assertNotNull(canvas.getImages().get(0).bitmap);
		assertEquals(1, canvas.getClipArts().get(0).resourceIndex);
		assertEquals("page 2", canvas.getTexts().get(0).text);
		assertEquals(AlbumConstants.backgroundResources[1], canvas.getBGPattern().backgroundRes);
		Gallery gallery = activity.findViewById(R.id.photo_gallery);
		assertEquals(blue, ((PhotoThumb) gallery.getAdapter().getItem(1)).path);

		activity.findViewById(R.id.menu_clip_art_gallery).performClick();
		TestSupport.tap(activity, 0);
		activity.findViewById(R.id.album_save_page_btn).performClick();
		TestSupport.idle();
		AlbumDatabase db = new AlbumDatabase(activity);
		// Adding one clip art and saving leaves two clip art rows and one photo row, so the
		// earlier rows were replaced rather than repeated, and the page count stays at 2.
		assertEquals(2, db.getClipArtItems(album.id, 2).size());
		assertEquals(1, db.getPhotoItems(album.id, 2).size());
		assertEquals(2, db.getAlbum(album.id).pageCount);
	}

	/** The labels of the load photos dialog read on its dark background. */
	@Test
	public void loadPhotosDialogLabelsAreLightOnItsDarkBackground() {
		Robolectric.setupActivity(AlbumCreateActivity.class);
		// The first dialog's create button opens the load photos dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.create_album_button).performClick();
		Dialog load = ShadowDialog.getLatestDialog();
		for (int button : new int[] { R.id.load_photos_sdcard, R.id.load_photos_camera }) {
			// Each button's label is the second child of the button's parent.
			ViewGroup labelled = (ViewGroup) load.findViewById(button).getParent();
			TextView label = (TextView) labelled.getChildAt(1);
			assertTrue(Color.luminance(label.getCurrentTextColor()) > 0.5f);
		}
	}

	/** The add-more thumb and two photo thumbs stand side by side, each 100 dp wide. */
	@Test
	public void photoThumbsShowSideBySide() throws Exception {
		AlbumCreateActivity activity = TestSupport.newAlbum("Thumbs", red, blue);
		Gallery gallery = activity.findViewById(R.id.photo_gallery);
		assertEquals(3, gallery.getChildCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(100, gallery.getChildAt(i).getWidth());
		}
		// Each thumbnail's file is closed once it is read.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse(fd.getCanonicalPath().equals(new File(red).getCanonicalPath()));
		}
	}

	/** A second text starts without the bold of the first. */
	@Test
	public void boldStaysWithItsText() {
		AlbumCreateActivity activity = TestSupport.newAlbum("Bold");
		activity.findViewById(R.id.menu_text_gallery).performClick();
		AlbumTextItem first = activity.albumPage.captionLayout.defaults;
		activity.findViewById(R.id.text_style_bold).performClick();
		// Opening the text gallery again starts a new default text item, replacing the first one
		// in the layout.
		activity.findViewById(R.id.menu_text_gallery).performClick();
		activity.findViewById(R.id.text_color).performClick();
		assertTrue(first.bold);
		assertFalse(activity.albumPage.captionLayout.defaults.bold);
	}

	/** A new page shows the background that its first save stores. */
	@Test
	public void newPageShowsTheBackgroundItIsSavedWith() {
		AlbumCanvas canvas = TestSupport.newAlbum("Plain").albumPage.canvas;
		// The first pixel checked, at 5,5, must show the colour of background 0, the index that
		// the first save will store.
		TestSupport.assertColor(0xfffff8e1, TestSupport.pixel(canvas, 5, 5));
		assertEquals(0, canvas.getBGPattern().backgroundIndex);
	}
}
