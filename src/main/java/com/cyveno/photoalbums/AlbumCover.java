/*
 * Shows an album's cover image, title and untitled marker in one layout, and forwards taps and
 * long taps to an AlbumClickListener as the album id held in the view's tag. The click listeners
 * are attached in onFinishInflate, once the child views exist, and the tag must be a Long set by
 * whoever places the cover. Both cover setters scale and center-crop the image to the pixel size
 * of the album_bg_null drawable, then reveal the image and the cover_bg_hole view.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

import java.io.File;

public class AlbumCover extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

	private AlbumClickListener albumClickListener;

	public AlbumCover(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public static void reserved() {

	}

	public final void showUntitled() {
		findViewById(R.id.album_untitled).setVisibility(View.VISIBLE);
	}

	public final void setTitle(String title, int color) {
		TextView titleField = (TextView) findViewById(R.id.cover_title_field);
		titleField.setText(title);
		titleField.setTextColor(color);
	}

	public final void showDefaultCover() {
		ImageView coverImage = (ImageView) findViewById(R.id.album_cover_image);
		Bitmap cover = BitmapFactory.decodeResource(getResources(),
				R.drawable.album_def_cover);
		Bitmap cropRect = BitmapFactory.decodeResource(getResources(),
				R.drawable.album_bg_null);
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(cover, cropRect.getWidth(),
				cropRect.getHeight());

		// Without a thumbnail the image view keeps whatever it showed before, yet the views below
		// are still made visible.
		if (thumbnail != null) {
			coverImage.setImageBitmap(thumbnail);
			cropRect.recycle();
			cover.recycle();
		} 
		
		coverImage.setVisibility(View.VISIBLE);
		findViewById(R.id.cover_bg_hole).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (albumClickListener != null) {
			// The tag is cast to Long, so a cover placed without a Long tag throws here; with no
			// listener set the tap is ignored.
			albumClickListener.onAlbumClick((Long) v.getTag());
		}
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();

		setLongClickable(true);

		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		if (albumClickListener != null) {
			albumClickListener.onAlbumLongClick((Long) v.getTag());
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	public void setAlbumClickListener(AlbumClickListener albumClickListener) {
		this.albumClickListener = albumClickListener;
	}

	public void setCoverImage(String imagePath) {

		ImageView coverImage = (ImageView) findViewById(R.id.album_cover_image);

		// decodeFile gives null for a missing or unreadable file, and extractThumbnail then gives
		// null as well, which leads to the URI fallback below.
		Bitmap cover = BitmapFactory.decodeFile(imagePath);
		Bitmap cropRect = BitmapFactory.decodeResource(getResources(),
				R.drawable.album_bg_null);
		Bitmap thumbnail = ThumbnailUtils.extractThumbnail(cover, cropRect.getWidth(),
				cropRect.getHeight());

		if (thumbnail != null) {
			coverImage.setImageBitmap(thumbnail);
			cropRect.recycle();
			cover.recycle();
		} else {
			coverImage.setImageURI(Uri.fromFile(new File(imagePath)));
		}

		coverImage.setVisibility(View.VISIBLE);
		findViewById(R.id.cover_bg_hole).setVisibility(View.VISIBLE);

	}

}
