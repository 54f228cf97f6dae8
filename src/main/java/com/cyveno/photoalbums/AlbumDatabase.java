/*
 * Keeps albums and the content of their pages in an SQLite database, schema version 1, through
 * SQLiteOpenHelper. Each save builds ContentValues from one model object and writes it as
 * insert-or-replace keyed by its id; page_infos has no key, so a page's old row is deleted first.
 * Reads go through query, which fetches all columns in schema order, and each reader turns a
 * cursor into model objects and closes it. Page rows are found by album_id and page_number, and
 * deleting a page renumbers the pages after it.
 */
package com.cyveno.photoalbums;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyveno.photoalbums.pro.R;

import java.util.ArrayList;

/**
 * Stores albums and their pages: one table each for albums, photos, clip arts, texts and page
 * backgrounds. Page numbers start at 1.
 */
public class AlbumDatabase extends SQLiteOpenHelper {

	/**
	 * Column order matters here. query asks for every column, so readAlbums, readTexts and
	 * readPageInfos read columns by these positions; for example, texts column 8 is x and column 9
	 * is y. Only photos has a path column, and readPhotos uses that to tell photos from clip arts.
	 */
	private static final String[] SCHEMA = {
			"CREATE TABLE albums (id INTEGER PRIMARY KEY, name TEXT, description TEXT,"
					+ " creation_date INTEGER, cover_path TEXT, page_count INTEGER)",
			"CREATE TABLE photos (id INTEGER PRIMARY KEY, album_id INTEGER, page_number INTEGER,"
					+ " position INTEGER, path TEXT, x INTEGER, y INTEGER, width INTEGER,"
					+ " height INTEGER, rotation REAL, flags INTEGER)",
			"CREATE TABLE clip_arts (id INTEGER PRIMARY KEY, album_id INTEGER, page_number INTEGER,"
					+ " position INTEGER, resource_index INTEGER, x INTEGER, y INTEGER,"
					+ " width INTEGER, height INTEGER, rotation REAL)",
			"CREATE TABLE texts (id INTEGER PRIMARY KEY, album_id INTEGER, page_number INTEGER,"
					+ " text TEXT, text_size INTEGER, color INTEGER, font_index INTEGER,"
					+ " bold INTEGER, x INTEGER, y INTEGER)",
			"CREATE TABLE page_infos (album_id INTEGER, page_number INTEGER,"
					+ " background_index INTEGER, color_index INTEGER, tint INTEGER, tiled INTEGER)" };

	/**
	 * These are the tables whose rows belong to a page. deletePage and deleteAlbum walk all four,
	 * so a new per-page table has to be listed here too.
	 */
	private static final String[] PAGE_TABLES = { "photos", "clip_arts", "texts", "page_infos" };

	private static final String BY_ALBUM = "album_id = ?";
	private static final String BY_PAGE = "album_id = ? AND page_number = ?";
	/**
	 * Matches on the album as well as the id, so an item id paired with the wrong album id deletes
	 * nothing.
	 */
	private static final String BY_ID = "album_id = ? AND id = ?";

	public AlbumDatabase(Context context) {
		// Opens the database file albums.db at version 1; onCreate runs only when the database is
		// first created.
		super(context, "albums.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String statement : SCHEMA) {
			db.execSQL(statement);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Turns each value into its string form for use as a selection argument; for example,
	 * args(42L, 3) gives {"42", "3"}.
	 */
	private static String[] args(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * A null column list returns every column in table order, which the index-based readers depend
	 * on.
	 */
	private Cursor query(String table, String selection, String[] selectionArgs, String orderBy) {
		return getReadableDatabase().query(table, null, selection, selectionArgs, null, null,
				orderBy);
	}

	public Album getAlbum(long albumId) {
		ArrayList<Album> albums = readAlbums(query("albums", "id = ?", args(albumId), null));
		// Returns null when no album has this id.
		return albums.isEmpty() ? null : albums.get(0);
	}

	public ArrayList<Album> getAllAlbums() {
		// Returns the oldest album first.
		return readAlbums(query("albums", null, null, "creation_date"));
	}

	private static ArrayList<Album> readAlbums(Cursor c) {
		ArrayList<Album> albums = new ArrayList<Album>();
		// The cursor is closed after the last row, so each reader call needs its own fresh cursor.
		while (c.moveToNext()) {
			Album album = new Album();
			album.id = c.getLong(0);
			album.name = c.getString(1);
			album.description = c.getString(2);
			album.creationDate = c.getLong(3);
			album.coverPath = c.getString(4);
			album.pageCount = c.getInt(5);
			albums.add(album);
		}
		c.close();
		return albums;
	}

	public void saveAlbum(Album album) {
		ContentValues values = new ContentValues();
		values.put("id", album.id);
		values.put("name", album.name);
		values.put("description", album.description);
		values.put("creation_date", album.creationDate);
		values.put("cover_path", album.coverPath);
		values.put("page_count", album.pageCount);
		// Rows are keyed by id, so saving an album that already exists overwrites its row instead
		// of adding a second one.
		replace("albums", values);
	}

	private void replace(String table, ContentValues values) {
		// CONFLICT_REPLACE deletes any row whose primary key clashes and then inserts the new one.
		// On page_infos, which has no key, it would only add rows.
		getWritableDatabase().insertWithOnConflict(table, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The columns that photos and clip arts share.
	 */
	private static ContentValues placement(AlbumPhotoItem item) {
		ContentValues values = new ContentValues();
		values.put("id", item.id);
		values.put("album_id", item.albumId);
		values.put("page_number", item.pageNumber);
		values.put("position", item.position);
		values.put("x", item.x);
		values.put("y", item.y);
		values.put("width", item.width);
		values.put("height", item.height);
		values.put("rotation", item.rotation);
		return values;
	}

	public void savePhoto(AlbumPhotoItem item) {
		ContentValues values = placement(item);
		values.put("path", item.path);
		values.put("flags", item.flags);
		replace("photos", values);
	}

	public void saveClipArt(AlbumPhotoItem item) {
		ContentValues values = placement(item);
		// Only the index into AlbumConstants.clipArtResources is stored; readPhotos turns it back
		// into the drawable.
		values.put("resource_index", item.resourceIndex);
		replace("clip_arts", values);
	}

	public void saveText(AlbumTextItem item) {
		ContentValues values = new ContentValues();
		values.put("id", item.textId);
		values.put("album_id", item.albumId);
		values.put("page_number", item.pageNumber);
		values.put("text", item.text);
		values.put("text_size", item.textSize);
		values.put("color", item.color);
		values.put("font_index", item.fontIndex);
		// Stored as 1 or 0; readTexts treats only 1 as bold.
		values.put("bold", item.bold ? 1 : 0);
		values.put("x", item.x);
		values.put("y", item.y);
		replace("texts", values);
	}

	/**
	 * A page has one background: the one saved last replaces any earlier one.
	 */
	public void savePageInfo(AlbumPageInfo info) {
		// Without this delete, the insert below would add a second row for the page, since
		// page_infos has no key. getPageInfo would then return whichever row came first.
		deleteBackground(info.albumId, info.pageNumber);
		ContentValues values = new ContentValues();
		values.put("album_id", info.albumId);
		values.put("page_number", info.pageNumber);
		values.put("background_index", info.backgroundIndex);
		values.put("color_index", info.colorIndex);
		values.put("tint", info.tint);
		values.put("tiled", info.tiled ? 1 : 0);
		getWritableDatabase().insert("page_infos", null, values);
	}

	public ArrayList<AlbumPhotoItem> getPhotoItems(long albumId) {
		// Ordered by page, then by drawing position within each page.
		return readPhotos(query("photos", BY_ALBUM, args(albumId), "page_number, position"));
	}

	public ArrayList<AlbumPhotoItem> getPhotoItems(long albumId, int page) {
		return readPhotos(query("photos", BY_PAGE, args(albumId, page), "position"));
	}

	public ArrayList<AlbumPhotoItem> getClipArtItems(long albumId) {
		return readPhotos(query("clip_arts", BY_ALBUM, args(albumId), "page_number, position"));
	}

	public ArrayList<AlbumPhotoItem> getClipArtItems(long albumId, int page) {
		return readPhotos(query("clip_arts", BY_PAGE, args(albumId, page), "position"));
	}

	private static ArrayList<AlbumPhotoItem> readPhotos(Cursor c) {
		ArrayList<AlbumPhotoItem> items = new ArrayList<AlbumPhotoItem>();
		while (c.moveToNext()) {
			AlbumPhotoItem item = new AlbumPhotoItem();
			item.id = c.getLong(c.getColumnIndexOrThrow("id"));
			item.albumId = c.getLong(c.getColumnIndexOrThrow("album_id"));
			item.pageNumber = c.getInt(c.getColumnIndexOrThrow("page_number"));
			item.position = c.getInt(c.getColumnIndexOrThrow("position"));
			item.x = c.getInt(c.getColumnIndexOrThrow("x"));
			item.y = c.getInt(c.getColumnIndexOrThrow("y"));
			item.width = c.getInt(c.getColumnIndexOrThrow("width"));
			item.height = c.getInt(c.getColumnIndexOrThrow("height"));
			item.rotation = c.getFloat(c.getColumnIndexOrThrow("rotation"));
			// Only the photos table has a path column, so -1 here means the cursor came from
			// clip_arts.
			int pathColumn = c.getColumnIndex("path");
			if (pathColumn >= 0) {
				item.path = c.getString(pathColumn);
				item.flags = c.getInt(c.getColumnIndexOrThrow("flags"));
			} else {
				item.resourceIndex = c.getInt(c.getColumnIndexOrThrow("resource_index"));
				// The stored index must lie within clipArtResources, or this lookup throws.
				item.resource = AlbumConstants.clipArtResources[item.resourceIndex];
			}
			items.add(item);
		}
		c.close();
		return items;
	}

	public ArrayList<AlbumTextItem> getTextItems(long albumId) {
		return readTexts(query("texts", BY_ALBUM, args(albumId), "page_number"));
	}

	public ArrayList<AlbumTextItem> getTextItems(long albumId, int page) {
		return readTexts(query("texts", BY_PAGE, args(albumId, page), null));
	}

	private static ArrayList<AlbumTextItem> readTexts(Cursor c) {
		ArrayList<AlbumTextItem> texts = new ArrayList<AlbumTextItem>();
		while (c.moveToNext()) {
			// x and y (columns 8 and 9) go to the constructor. The setters below keep the item's
			// paint in step with its size, colour index and bold flag.
			AlbumTextItem text = new AlbumTextItem(c.getInt(8), c.getInt(9));
			text.textId = c.getLong(0);
			text.albumId = c.getLong(1);
			text.pageNumber = c.getInt(2);
			text.text = c.getString(3);
			text.setTextSize(c.getInt(4));
			text.setColor(c.getInt(5));
			text.fontIndex = c.getInt(6);
			text.setBold(c.getInt(7) == 1);
			texts.add(text);
		}
		c.close();
		return texts;
	}

	public AlbumPageInfo getPageInfo(long albumId, int page) {
		ArrayList<AlbumPageInfo> infos = readPageInfos(query("page_infos", BY_PAGE,
				args(albumId, page), null));
		// Returns null when the page has no saved background; savePageInfo keeps at most one row
		// per page.
		return infos.isEmpty() ? null : infos.get(0);
	}

	public ArrayList<AlbumPageInfo> getBackgrounds(long albumId) {
		return readPageInfos(query("page_infos", BY_ALBUM, args(albumId), "page_number"));
	}

	private static ArrayList<AlbumPageInfo> readPageInfos(Cursor c) {
		ArrayList<AlbumPageInfo> infos = new ArrayList<AlbumPageInfo>();
		while (c.moveToNext()) {
			int backgroundIndex = c.getInt(2);
			// Only the background index is stored. Each info read here gets pattern_p0 as its
			// pattern and its drawable from backgroundResources, so an index beyond that array
			// throws.
			AlbumPageInfo info = new AlbumPageInfo(R.drawable.pattern_p0,
					AlbumConstants.backgroundResources[backgroundIndex], c.getInt(4),
					c.getInt(5) == 1);
			info.albumId = c.getLong(0);
			info.pageNumber = c.getInt(1);
			info.backgroundIndex = backgroundIndex;
			info.colorIndex = c.getInt(3);
			infos.add(info);
		}
		c.close();
		return infos;
	}

	/**
	 * Removes the page's rows, moves the later pages down by one and lowers the page count when
	 * the page lies within it (an added page never saved is not counted).
	 */
	public void deletePage(long albumId, long page) {
		SQLiteDatabase db = getWritableDatabase();
		for (String table : PAGE_TABLES) {
			// The delete has to come before the shift. Shifting first would move page 4's rows
			// onto page 3, and this delete would then remove them too. For example, deleting page
			// 3 of five removes its rows and renumbers pages 4 and 5 to 3 and 4.
			db.delete(table, BY_PAGE, args(albumId, page));
			db.execSQL("UPDATE " + table + " SET page_number = page_number - 1"
					+ " WHERE album_id = ? AND page_number > ?", new Object[] { albumId, page });
		}
		// With page_count 5, deleting page 3 gives 4. Deleting page 6, an added page that was
		// never saved, leaves 5, because 5 >= 6 fails.
		db.execSQL("UPDATE albums SET page_count = page_count - 1 WHERE id = ? AND page_count >= ?",
				new Object[] { albumId, page });
	}

	/**
	 * Removes the album and every row of its pages.
	 */
	public void deleteAlbum(long albumId) {
		SQLiteDatabase db = getWritableDatabase();
		for (String table : PAGE_TABLES) {
			// Rows of each per-page table are removed by album_id alone, whatever page they are
			// on.
			db.delete(table, BY_ALBUM, args(albumId));
		}
		db.delete("albums", "id = ?", args(albumId));
	}

	public void deletePhoto(long albumId, long photoId) {
		getWritableDatabase().delete("photos", BY_ID, args(albumId, photoId));
	}

	public void deleteClipArt(long albumId, long clipArtId) {
		getWritableDatabase().delete("clip_arts", BY_ID, args(albumId, clipArtId));
	}

	public void deleteText(long albumId, long textId) {
		getWritableDatabase().delete("texts", BY_ID, args(albumId, textId));
	}

	public void deleteBackground(long albumId, long page) {
		// Removes every background row of the page; savePageInfo calls this before it inserts.
		getWritableDatabase().delete("page_infos", BY_PAGE, args(albumId, page));
	}
}
