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
import android.graphics.Color;
import android.widget.EditText;
import android.widget.Gallery;

import com.cyveno.photoalbums.pro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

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
		((EditText) activity.findViewById(R.id.text_size)).setText("");
		((EditText) activity.findViewById(R.id.text_size)).setText("44");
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
		assertEquals(2, db.getPageInfo(album.id, 1).backgroundIndex);
		assertTrue(activity.albumPage.isSaved());
	}
}
