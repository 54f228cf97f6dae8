package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Gallery;

import com.cyveno.photoalbums.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumDatabaseTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private static void touch(AlbumCanvas canvas, int x, int y) {
		canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void pick(AlbumCreateActivity editor, int menu, int position) {
		if (menu != 0) {
			editor.findViewById(menu).performClick();
		}
		Gallery g = editor.findViewById(R.id.photo_gallery);
		g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
	}

	private static List<Object> rows(List<AlbumPhotoItem> photos, List<AlbumPhotoItem> clipArts,
			List<AlbumTextItem> texts, AlbumPageInfo background) {
		List<Object> rows = new ArrayList<Object>();
		List<AlbumPhotoItem> items = new ArrayList<AlbumPhotoItem>(photos);
		items.addAll(clipArts);
		for (AlbumPhotoItem i : items) {
			rows.addAll(Arrays.asList(i.path, i.resource, i.x, i.y, i.width, i.height, i.rotation,
					i.position));
		}
		for (AlbumTextItem t : texts) {
			rows.addAll(Arrays.asList(t.text, t.x, t.y, t.textSize, t.color, t.fontIndex, t.bold));
		}
		rows.add(background == null ? null : background.backgroundRes);
		return rows;
	}

	private static List<Object> page(AlbumDatabase db, long albumId, int page) {
		return rows(db.getPhotoItems(albumId, page), db.getClipArtItems(albumId, page),
				db.getTextItems(albumId, page), db.getPageInfo(albumId, page));
	}

	/** Opens page 1 in the editor as the album view's edit menu does. */
	private AlbumCanvas edit(long albumId) {
		return TestSupport.openEditor(albumId, 1).albumPage.canvas;
	}

	/**
	 * A page composed in the editor and saved twice comes back the same in the editor and in the
	 * album view.
	 */
	@Test
	public void pageSavedInEditorComesBackInEditorAndAlbumView() throws Exception {
		TestSupport.runTasksInline();
		String red = TestSupport.writeImage("red.jpg", Color.RED, 200, 150);
		long id = TestSupport.saveAlbum(app, "Trip", red).id;
		AlbumCanvas canvas = edit(id);
		AlbumCreateActivity editor = (AlbumCreateActivity) canvas.getContext();
		pick(editor, 0, 1);
		AlbumPhotoItem photo = canvas.getImages().get(1);
		touch(canvas, photo.x + 5, photo.y + 5);
		editor.albumPage.setCanvasRotation(30);
		pick(editor, R.id.menu_clip_art_gallery, 2);
		pick(editor, R.id.menu_bg_texture_gallery, 3);
		editor.findViewById(R.id.menu_text_gallery).performClick();
		((EditText) editor.findViewById(R.id.text_edit_field)).setText("Hello");
		((EditText) editor.findViewById(R.id.text_size)).setText("44");
		editor.findViewById(R.id.text_style_bold).performClick();
		AlbumTextItem text = canvas.getTexts().get(1);
		touch(canvas, text.x + 2, text.y - 5);
		pick(editor, 0, 1);
		editor.albumPage.captionLayout.setTextColor(2);
		for (int i = 0; i < 2; i++) {
			editor.findViewById(R.id.album_save_page_btn).performClick();
		}
		TestSupport.idle();

		List<Object> composed = rows(canvas.getImages(), canvas.getClipArts(), canvas.getTexts(),
				canvas.getBGPattern());
		AlbumCanvas loaded = edit(id);
		assertEquals(composed, rows(loaded.getImages(), loaded.getClipArts(), loaded.getTexts(),
				loaded.getBGPattern()));
		Intent view = new Intent(app, AlbumViewActivity.class).putExtra("albumId", id)
				.putExtra("totalAlbumPages", 1);
		AlbumSpread spread = Robolectric.buildActivity(AlbumViewActivity.class, view).setup().get()
				.spreads.get(0);
		assertEquals(composed, rows(spread.imagePhotos, spread.overlayPhotos, spread.textItems,
				spread.pageInfo));
	}

	/** Deleting page 2 of 3 closes the gap; deleting an album takes its rows, not others'. */
	@Test
	public void deletedPageClosesTheGapAndDeletedAlbumIsGone() {
		long id = TestSupport.saveAlbum(app, "A", "a", "b", "c").id;
		long other = TestSupport.saveAlbum(app, "B", "a", "b", "c").id;
		AlbumDatabase db = new AlbumDatabase(app);
		List<Object> first = page(db, id, 1);
		List<Object> third = page(db, id, 3);

		db.deletePage(id, 2);
		assertEquals(first, page(db, id, 1));
		assertEquals(third, page(db, id, 2));
		assertEquals("[null]", page(db, id, 3).toString());
		assertEquals(2, db.getAlbum(id).pageCount);

		db.deleteAlbum(id);
		assertNull(db.getAlbum(id));
		assertEquals(0, db.getBackgrounds(id).size());
		assertEquals(third, page(db, other, 3));
		assertEquals(3, db.getTextItems(other).size());
		assertEquals(3, db.getAlbum(other).pageCount);
		assertNotEquals(AlbumConstants.generateId(), AlbumConstants.generateId());
	}
}
