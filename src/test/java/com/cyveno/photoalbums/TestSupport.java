package com.cyveno.photoalbums;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.cyveno.photoalbums.pro.R;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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
}
