package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

/**
 * A photo or a clip art on an album page. A photo is loaded from its file at path, a clip art from
 * its drawable resource.
 */
public class AlbumPhotoItem implements Comparable<AlbumPhotoItem> {

	long id = AlbumConstants.generateId();
	long albumId;
	int pageNumber;
	// drawing order on the page
	int position;
	String path;
	// clip art: the drawable, and its index into AlbumConstants.clipArtResources
	int resource;
	int resourceIndex;
	int x;
	int y;
	int width;
	int height;
	float rotation;
	int flags;
	int lastDragX;
	int lastDragY;
	int pageWidth;
	int pageHeight;
	boolean ready;
	Bitmap bitmap;
	Bitmap shadowBitmap;
	Matrix matrix = new Matrix();
	Matrix shadowMatrix = new Matrix();
	Paint paint = new Paint();
	Paint shadowPaint = new Paint();
	Context context;
	AlbumPageRequestListener requestListener;

	/**
	 * Decodes the file subsampled and crops it to exactly width x height, or returns null when the
	 * file cannot be decoded.
	 */
	static Bitmap loadScaledBitmap(String path, int width, int height) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int scale = 1;
		while (o.outWidth / (scale * 2) >= width && o.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}
		o.inJustDecodeBounds = false;
		o.inSampleSize = scale;
		Bitmap decoded = BitmapFactory.decodeFile(path, o);
		if (decoded == null || width <= 0 || height <= 0) {
			return null;
		}
		return ThumbnailUtils.extractThumbnail(decoded, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * Loads the image shrunk to fit within the given size, keeping its proportions.
	 */
	static Bitmap loadFittedBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		float fit = Math.min((float) maxWidth / o.outWidth, (float) maxHeight / o.outHeight);
		return loadScaledBitmap(path, Math.round(o.outWidth * fit), Math.round(o.outHeight * fit));
	}

	@Override
	public int compareTo(AlbumPhotoItem other) {
		return Integer.compare(position, other.position);
	}

	/**
	 * Loads the photo at the given size, with a shadow 5 px larger on each side.
	 */
	final void resize(int width, int height) {
		recycle();
		this.width = width;
		this.height = height;
		bitmap = loadScaledBitmap(path, width, height);
		if (bitmap != null) {
			shadowBitmap = Bitmap.createBitmap(width + 10, height + 10, Bitmap.Config.ARGB_8888);
			shadowBitmap.eraseColor(0x55000000);
			ready = true;
		}
	}

	final void reloadImage() {
		resize(width, height);
	}

	final void zoomIn() {
		scale(width + width / 10, height + height / 10);
	}

	final void zoomOut() {
		scale(width - width / 10, height - height / 10);
	}

	private void scale(int width, int height) {
		if (path == null) {
			loadScaled(width, height);
		} else {
			resize(width, height);
		}
	}

	final void rotate(float angle) {
		rotation = angle;
	}

	/**
	 * Loads a new clip art at a quarter of the page's shorter side.
	 */
	final void init() {
		int side = Math.min(pageWidth, pageHeight) / 4;
		loadScaled(side, side);
	}

	/**
	 * Loads the clip art from its drawable at the given size.
	 */
	final void loadScaled(int width, int height) {
		recycle();
		this.width = width;
		this.height = height;
		Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resource);
		if (decoded != null && width > 0 && height > 0) {
			bitmap = Bitmap.createScaledBitmap(decoded, width, height, true);
			ready = true;
		}
	}

	final void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (shadowBitmap != null) {
			shadowBitmap.recycle();
			shadowBitmap = null;
		}
	}

	final void restoreRotation() {
		matrix.setRotate(rotation);
	}

	final void restoreFlip() {
		matrix.postScale(-1, 1);
	}

	final void restore() {
		matrix.reset();
	}
}
