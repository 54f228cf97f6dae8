/*
 * Checks that AlbumDatabase stores albums and page rows, that saving the same objects twice keeps
 * a single copy, and that deleting a page or an album renumbers or removes only the rows it
 * should. Each page is read back and flattened into one list of field values, so a single
 * assertEquals covers the photos, clip art, texts and background together. Pages are snapshotted
 * before a delete, so a later read can be compared with what a page held before.
 */
package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumDatabaseTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final AlbumDatabase db = new AlbumDatabase(app);

	/**
	 * Flattens the rows into one list of field values: every photo, then every clip-art item, then
	 * every text, then the background as "index resource". The order matters, because lists
	 * compare position by position. With no rows and no background the result is a list holding
	 * one null, which prints as "[null]".
	 */
	private static List<Object> rows(List<AlbumPhotoItem> photos, List<AlbumPhotoItem> clipArts,
			List<AlbumTextItem> texts, AlbumPageInfo background) {
		List<Object> rows = new ArrayList<Object>();
		List<AlbumPhotoItem> items = new ArrayList<AlbumPhotoItem>(photos);
		items.addAll(clipArts);
		for (AlbumPhotoItem i : items) {
			rows.addAll(Arrays.asList(i.id, i.path, i.resourceIndex, i.resource, i.x, i.y, i.width,
					i.height, i.rotation, i.position, i.flags));
		}
		for (AlbumTextItem t : texts) {
			rows.addAll(Arrays.asList(t.textId, t.text, t.x, t.y, t.textSize, t.color,
					t.fontIndex, t.bold));
		}
		// A missing background still adds a null entry, so an empty page gives "[null]" and not
		// "[]".
		rows.add(background == null ? null
				: background.backgroundIndex + " " + background.backgroundRes);
		return rows;
	}

	/**
	 * Reads all four row kinds of one album page from the database and flattens them with rows.
	 */
	private List<Object> page(long albumId, int page) {
		return rows(db.getPhotoItems(albumId, page), db.getClipArtItems(albumId, page),
				db.getTextItems(albumId, page), db.getPageInfo(albumId, page));
	}

	private static List<Object> fields(Album a) {
		return Arrays.asList(a.id, a.name, a.description, a.creationDate, a.coverPath, a.pageCount);
	}

	/**
	 * An album and the photo, clip art, text and background of its page 2 come back as saved;
	 * saving them again keeps one of each. An unknown id finds nothing.
	 */
	@Test
	public void rowsComeBackAsSavedOnceWhenSavedTwice() {
		Album album = new Album();
		album.id = 7;
		album.name = "Trip";
		album.description = "Summer";
		album.creationDate = 1234;
		album.coverPath = "/cover.png";
		album.pageCount = 2;
		AlbumPhotoItem photo = new AlbumPhotoItem();
		photo.path = "/red.jpg";
		photo.x = 10;
		photo.y = 20;
		photo.width = 120;
		photo.height = 90;
		photo.rotation = 30;
		photo.flags = 1;
		AlbumPhotoItem clipArt = new AlbumPhotoItem();
		clipArt.resourceIndex = 2;
		clipArt.resource = AlbumConstants.clipArtResources[2];
		clipArt.position = 1;
		AlbumTextItem text = new AlbumTextItem(20, 200);
		text.text = "Rome";
		text.setTextSize(44);
		text.setColor(2);
		text.fontIndex = 1;
		text.setBold(true);
		AlbumPageInfo background = new AlbumPageInfo(0, AlbumConstants.backgroundResources[3], 0,
				false);
		background.backgroundIndex = 3;
		// The chained assignments put all four rows on album 7, page 2.
		photo.albumId = clipArt.albumId = text.albumId = background.albumId = 7;
		photo.pageNumber = clipArt.pageNumber = text.pageNumber = background.pageNumber = 2;
		// Saving the same objects twice checks that a save replaces an existing row. If it added a
		// row instead, page(7, 2) would hold each item twice and the comparison below would fail.
		for (int i = 0; i < 2; i++) {
			db.saveAlbum(album);
			db.savePhoto(photo);
			db.saveClipArt(clipArt);
			db.saveText(text);
			db.savePageInfo(background);
		}

		assertEquals(fields(album), fields(db.getAlbum(7)));
		assertEquals(rows(Arrays.asList(photo), Arrays.asList(clipArt), Arrays.asList(text),
				background), page(7, 2));
		// Album 8 was never saved, so it has no album row and its page 2 flattens to just the null
		// background.
		assertNull(db.getAlbum(8));
		assertEquals("[null]", page(8, 2).toString());
	}

	/** Deleting page 2 of 3 closes the gap; deleting an album takes its rows, not others'. */
	@Test
	public void deletedPageClosesTheGapAndDeletedAlbumIsGone() {
		// The assertions below show that each of these albums has three pages, each with one text.
		long id = TestSupport.saveAlbum(app, "A", "a", "b", "c").id;
		long other = TestSupport.saveAlbum(app, "B", "a", "b", "c").id;
		// Snapshots taken before the delete, to compare against the renumbered pages.
		List<Object> first = page(id, 1);
		List<Object> third = page(id, 3);
		List<Object> otherThird = page(other, 3);

		db.deletePage(id, 2);
		assertEquals(first, page(id, 1));
		// What page 3 held is now found under page 2, and nothing is left under page 3.
		assertEquals(third, page(id, 2));
		assertEquals("[null]", page(id, 3).toString());
		// The album's pageCount goes down from 3 to 2 together with the rows.
		assertEquals(2, db.getAlbum(id).pageCount);

		db.deleteAlbum(id);
		assertNull(db.getAlbum(id));
		// The other album keeps its page 3, its 3 texts and its page count, so the delete touched
		// only rows with the deleted album's id.
		assertEquals(0, db.getBackgrounds(id).size());
		assertEquals(otherThird, page(other, 3));
		assertEquals(3, db.getTextItems(other).size());
		assertEquals(3, db.getAlbum(other).pageCount);
	}
}
