package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;

import com.cyveno.photoalbums.pro.R;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shared set-up of the tests: tasks that run at once, image files, and albums saved as the editor
 * saves them.
 */
final class TestSupport {

	private TestSupport() {
	}

	/**
	 * AsyncTasks run their background work at once on the calling thread; idle() then delivers
	 * their results.
	 */
	static void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button of a screen and builds the screen that the button starts. */
	static <T extends Activity> T openFrom(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return opened;
	}

	/**
	 * A new album as the launcher starts it: named, then the photos picked in the folder picker.
	 */
	static AlbumCreateActivity newAlbum(String name, String... photos) {
		AlbumCreateActivity activity = Robolectric.setupActivity(AlbumCreateActivity.class);
		Dialog info = ShadowDialog.getLatestDialog();
		((EditText) info.findViewById(R.id.album_name_field)).setText(name);
		info.findViewById(R.id.create_album_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.load_photos_sdcard).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("org.openintents.action.PICK_DIRECTORY", picker.getAction());
		ArrayList<String> picked = new ArrayList<String>(Arrays.asList(photos));
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("selectedFiles", picked));
		idle();
		return activity;
	}

	/** Taps the item at position in the editor's gallery strip. */
	static void tap(AlbumCreateActivity editor, int position) {
		Gallery gallery = editor.findViewById(R.id.photo_gallery);
		gallery.performItemClick(gallery.getAdapter().getView(position, null, gallery), position,
				position);
	}

	/** The colour at x, y of the view as it draws itself. */
	static int pixel(View view, int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	/**
	 * Opens a stored page in the editor as the album view's "Edit page" opens it.
	 */
	static AlbumCreateActivity openEditor(long albumId, int page) {
		Intent edit = new Intent(RuntimeEnvironment.getApplication(), AlbumCreateActivity.class)
				.putExtra("mode", 2).putExtra("albumId", albumId).putExtra("currentPage", page);
		AlbumCreateActivity activity = Robolectric.buildActivity(AlbumCreateActivity.class, edit)
				.setup().get();
		idle();
		return activity;
	}

	/**
	 * Writes a solid-colour JPEG of the given size under external storage.
	 */
	static String writeImage(String name, int color, int width, int height) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return file.getAbsolutePath();
	}

	/**
	 * Saves an album of the given pages through AlbumDatabase: page n holds a photo of
	 * photoPaths[n - 1], clip art n - 1, a text "page n" and background n - 1.
	 */
	static Album saveAlbum(Context context, String name, String... photoPaths) {
		AlbumDatabase db = new AlbumDatabase(context);
		Album album = new Album();
		album.id = AlbumConstants.generateId();
		album.name = name;
		album.creationDate = AlbumConstants.now();
		album.pageCount = photoPaths.length;
		db.saveAlbum(album);
		for (int page = 1; page <= photoPaths.length; page++) {
			AlbumPhotoItem photo = new AlbumPhotoItem();
			photo.albumId = album.id;
			photo.pageNumber = page;
			photo.path = photoPaths[page - 1];
			photo.x = 10;
			photo.y = 20;
			photo.width = 120;
			photo.height = 90;
			db.savePhoto(photo);
			AlbumPhotoItem clipArt = new AlbumPhotoItem();
			clipArt.albumId = album.id;
			clipArt.pageNumber = page;
			clipArt.resourceIndex = (page - 1) % AlbumConstants.clipArtResources.length;
			clipArt.x = 150;
			clipArt.y = 20;
			clipArt.width = 40;
			clipArt.height = 40;
			db.saveClipArt(clipArt);
			AlbumTextItem text = new AlbumTextItem(20, 200);
			text.albumId = album.id;
			text.pageNumber = page;
			text.text = "page " + page;
			db.saveText(text);
			AlbumPageInfo background = new AlbumPageInfo(R.drawable.pattern_p0, 0, 0, false);
			background.albumId = album.id;
			background.pageNumber = page;
			background.backgroundIndex = (page - 1) % AlbumConstants.backgroundResources.length;
			db.savePageInfo(background);
		}
		return album;
	}

	/** The colour at x, y of the image on the given page (from 1) of a PDF the app wrote. */
	static int pdfPixel(String path, int page, int x, int y) throws IOException {
		PdfReader reader = new PdfReader(path);
		PdfDictionary images = reader.getPageN(page).getAsDict(PdfName.RESOURCES)
				.getAsDict(PdfName.XOBJECT);
		PRStream image = (PRStream) PdfReader.getPdfObject(
				images.get(images.getKeys().iterator().next()));
		byte[] rgb = PdfReader.getStreamBytes(image);
		int i = (y * image.getAsNumber(PdfName.WIDTH).intValue() + x) * 3;
		reader.close();
		return Color.rgb(rgb[i] & 255, rgb[i + 1] & 255, rgb[i + 2] & 255);
	}

	/** Colours match within a JPEG's rounding. */
	static void assertColor(int expected, int actual) {
		for (int shift = 0; shift < 24; shift += 8) {
			assertTrue(Integer.toHexString(actual),
					Math.abs((expected >> shift & 255) - (actual >> shift & 255)) <= 16);
		}
	}

	/** Email in a PDF result dialog sends the PDF as an attachment; View opens it. */
	static void assertEmailAndView(Activity activity, AlertDialog result, String path) {
		Uri pdf = Uri.fromFile(new File(path));
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent email = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("application/pdf", email.getType());
		assertEquals(pdf, email.getParcelableExtra(Intent.EXTRA_STREAM));
		result.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(pdf, view.getData());
		assertEquals("application/pdf", view.getType());
	}
}
