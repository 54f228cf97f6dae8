package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;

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
import java.util.ArrayList;
import java.util.Arrays;

import org.openintents.filemanager.FileManagerActivity;

@RunWith(RobolectricTestRunner.class)
public class AlbumCreateActivityTest {

	private String red;
	private String blue;

	@Before
	public void setUp() throws Exception {
		TestSupport.runTasksInline();
		red = TestSupport.writeImage("pics/red.jpg", Color.RED, 200, 150);
		blue = TestSupport.writeImage("pics/blue.jpg", Color.BLUE, 200, 150);
	}

	private static void tap(Gallery gallery, int position) {
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position,
				position);
	}

	/**
	 * New album as the launcher starts it: name it, pick photos from the folder picker.
	 */
	private AlbumCreateActivity newAlbumWithPhotos(String name) {
		AlbumCreateActivity activity = Robolectric.setupActivity(AlbumCreateActivity.class);
		Dialog info = ShadowDialog.getLatestDialog();
		((EditText) info.findViewById(R.id.album_name_field)).setText(name);
		info.findViewById(R.id.create_album_button).performClick();
		Dialog loadPhotos = ShadowDialog.getLatestDialog();
		loadPhotos.findViewById(R.id.load_photos_sdcard).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("org.openintents.action.PICK_DIRECTORY", picker.getAction());
		ArrayList<String> files = new ArrayList<String>();
		files.add(red);
		files.add(blue);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("selectedFiles", files));
		TestSupport.idle();
		return activity;
	}

	@Test
	public void newAlbumWithPhotoClipArtTextAndBackgroundIsSaved() {
		AlbumCreateActivity activity = newAlbumWithPhotos("Trip");
		Gallery gallery = activity.findViewById(R.id.photo_gallery);
		assertEquals(3, gallery.getAdapter().getCount());
		tap(gallery, 2);
		activity.findViewById(R.id.menu_clip_art_gallery).performClick();
		tap(gallery, 1);
		activity.findViewById(R.id.menu_bg_texture_gallery).performClick();
		tap(gallery, 2);
		activity.findViewById(R.id.menu_text_gallery).performClick();
		((EditText) activity.findViewById(R.id.text_edit_field)).setText("Hello");
		AlbumTextItem typed = activity.albumPage.captionLayout.defaults;
		AlbumCanvas canvas = activity.albumPage.canvas;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, typed.x + 2, typed.y - 5, 0));
		}
		tap(gallery, 1);
		activity.findViewById(R.id.text_style_bold).performClick();
		activity.findViewById(R.id.text_color).performClick();
		ViewGroup swatches = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ViewGroup) swatches.getChildAt(0)).getChildAt(2).performClick();
		EditText size = activity.findViewById(R.id.text_size);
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
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEGATIVE }) {
			AlbumCreateActivity activity = newAlbumWithPhotos("Back " + button);
			tap((Gallery) activity.findViewById(R.id.photo_gallery), 1);
			activity.onBackPressed();
			AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
			prompt.getButton(button).performClick();
			TestSupport.idle();
			assertTrue(activity.isFinishing());
			Album saved = new AlbumDatabase(activity).getAlbum(activity.albumInfo.id);
			assertEquals(button == DialogInterface.BUTTON_POSITIVE, saved != null);
		}
	}

	@Test
	public void folderPickerReturnsTheFolderImages() {
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
				.setAction("org.openintents.action.PICK_DIRECTORY")
				.setData(Uri.fromFile(new File(red).getParentFile()));
		FileManagerActivity picker = Robolectric.buildActivity(FileManagerActivity.class, pick)
				.setup().get();
		ViewGroup content = picker.findViewById(android.R.id.content);
		shadowOf((ListView) content.getChildAt(0)).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(Arrays.asList(blue, red),
				shadowOf(picker).getResultIntent().getStringArrayListExtra("selectedFiles"));
	}

	@Test
	public void cameraPhotoAndAddMoreJoinTheGallery() throws Exception {
		AlbumCreateActivity activity = newAlbumWithPhotos("Camera");
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), new ResolveInfo());
		Gallery gallery = activity.findViewById(R.id.photo_gallery);
		tap(gallery, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.load_photos_camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		new File(output.getPath()).getParentFile().mkdirs();
		Files.copy(new File(red).toPath(), new File(output.getPath()).toPath());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		TestSupport.idle();
		assertEquals(4, gallery.getAdapter().getCount());
		assertEquals(output.getPath(), ((PhotoThumb) gallery.getAdapter().getItem(3)).path);
	}

	/**
	 * Edit mode, as the album view's "Edit page" starts it, shows the stored page, ready to change
	 * and save again without doubling its rows.
	 */
	@Test
	public void editModeLoadsThePageAndSavesItsChange() {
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
		tap(gallery, 0);
		activity.findViewById(R.id.album_save_page_btn).performClick();
		TestSupport.idle();
		AlbumDatabase db = new AlbumDatabase(activity);
		assertEquals(2, db.getClipArtItems(album.id, 2).size());
		assertEquals(1, db.getPhotoItems(album.id, 2).size());
		assertEquals(2, db.getAlbum(album.id).pageCount);
	}
}
