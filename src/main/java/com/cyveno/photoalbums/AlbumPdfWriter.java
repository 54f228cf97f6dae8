package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Writes album pages to a PDF, one PDF page per spread, each drawn by an AlbumCanvas at the size
 * of this screen, which holds the editor's page, and fitted to the PDF page.
 */
final class AlbumPdfWriter {

	static final int PAGE_WIDTH = 480;
	static final int PAGE_HEIGHT = 762;

	private AlbumPdfWriter() {
	}

	/**
	 * The file name for an album title: letters and digits kept, anything else turned into '_',
	 * and "album" for an empty title.
	 */
	static String fileName(String title) {
		if (TextUtils.isEmpty(title)) {
			return "album";
		}
		StringBuilder name = new StringBuilder(title.length());
		for (int i = 0; i < title.length(); i++) {
			char c = title.charAt(i);
			name.append(Character.isLetterOrDigit(c) ? c : '_');
		}
		return name.toString();
	}

	/**
	 * Writes <external storage>/PhotoAlbum/pdf/<name>.pdf and returns its absolute path, or null
	 * when anything fails.
	 */
	static String write(Context context, ArrayList<AlbumSpread> spreads, String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), "PhotoAlbum/pdf");
		folder.mkdirs();
		File file = new File(folder, name + ".pdf");
		Document document = new Document(new Rectangle(PAGE_WIDTH, PAGE_HEIGHT), 0, 0, 0, 0);
		try (FileOutputStream out = new FileOutputStream(file)) {
			PdfWriter.getInstance(document, out);
			document.open();
			for (AlbumSpread spread : spreads) {
				// Does nothing before the first page is filled.
				document.newPage();
				Image image = Image.getInstance(drawPage(context, spread));
				image.scaleToFit(PAGE_WIDTH, PAGE_HEIGHT);
				image.setAbsolutePosition(0, PAGE_HEIGHT - image.getScaledHeight());
				document.add(image);
			}
			document.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Draws the spread on a white page and returns it as PNG bytes. The items' bitmaps are left
	 * alone, because the album view's pages show the same items.
	 */
	static byte[] drawPage(Context context, AlbumSpread spread) {
		AlbumCanvas page = new AlbumCanvas(context);
		page.loadAlbum(spread.imagePhotos, spread.textItems, spread.overlayPhotos, spread.pageInfo);
		page.redrawBgPattern();
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		page.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, screen.widthPixels, screen.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels,
				Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		page.draw(new Canvas(bitmap));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		bitmap.recycle();
		return png.toByteArray();
	}
}
