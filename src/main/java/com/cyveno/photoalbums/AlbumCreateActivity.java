/*
 * Drives the album page editor: it creates or loads an album, fills a bottom gallery with photos,
 * fonts, clip art or backgrounds, and passes edits to an AlbumPage. Menu taps arrive through
 * onMenuItemClick, which swaps the gallery's adapter and records galleryMode; requests from the
 * page, such as editing a photo or selecting text, come back through the AlbumPageRequestListener
 * callbacks. Photos arrive from a folder picker (request 11) or the camera (request 12), and photo
 * edits go to an external editor (request 2), all resolved in onActivityResult. Each call to
 * finish starts a SaveAlbumThread first.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.aviary.android.feather.FeatherActivity;
import com.aviary.android.feather.library.utils.StringUtils;
import com.cyveno.photoalbums.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openintents.filemanager.FileManagerActivity;

public class AlbumCreateActivity extends Activity implements View.OnClickListener,
		AlbumPageRequestListener, MenuItemClickListener {

	/**
	 * Values for galleryMode, each naming which adapter the gallery currently shows.
	 */
	static final int PHOTOS_GALLERY = 0;
	static final int TEXT_GALLERY = 1;
	static final int BACKGROUND_GALLERY = 3;
	static final int CLIP_ART_GALLERY = 2;

	/**
	 * Read from the launching intent; 1, also the default, starts a new album behind the album
	 * info dialog, and any other value loads an existing album.
	 */
	private int mode;

	Album albumInfo;

	long albumId;
	AlbumPage albumPage;

	/**
	 * Photo item last sent to the external editor; the result of request 2 rewrites its path.
	 */
	AlbumPhotoItem pendingImage;

	public ArrayList<AlbumPhotoItem> clipArtItems;
	public AlbumPageInfo background;
	public ArrayList<AlbumPhotoItem> clipArts;
	public ArrayList<AlbumTextItem> fonts;
	public ArrayList<AlbumPageInfo> backgrounds;
	public ArrayList<AlbumPhotoItem> photoItems;
	public ArrayList<AlbumTextItem> textItems;

	private ArrayList<AlbumPageView> pageViews = new ArrayList<AlbumPageView>();

	int currentPage;

	private WrappingSlidingDrawer menuDrawer;

	private ImageView hideMenuButton;

	private AlbumEditMenu editMenu;

	public ProgressDialog progressDialog;

	Gallery photoGallery;

	PhotoAdapter photoAdapter;
	BackgroundAdapter backgroundAdapter;

	TextAdapter textAdapter;

	private ClipArtAdapter clipArtAdapter;

	int galleryMode = PHOTOS_GALLERY;

	private boolean dirty;

	/**
	 * File the camera was asked to write; kept across recreation by onSaveInstanceState and
	 * cleared once the photo joins the gallery.
	 */
	private String capturedPhotoPath;

	public AlbumCreateActivity() {
		dirty = false;
	}

	// Builds a page photo item for the image shown by the given gallery thumb.
	static AlbumPhotoItem createPhotoItem(AlbumCreateActivity activity, PhotoThumb thumb) {
		AlbumPhotoItem photoItem = new AlbumPhotoItem();
		photoItem.path = thumb.path;
		photoItem.requestListener = activity;
		photoItem.albumId = activity.albumId;
		return photoItem;
	}

	static void createAlbum(AlbumCreateActivity activity, String name, String description) {
		activity.albumInfo = new Album();
		// The album gets a freshly generated id rather than albumId, and the page is switched to
		// that id before the name, description and creation time are copied onto it.
		activity.albumInfo.id = AlbumConstants.generateId();
		activity.albumInfo.name = name;
		activity.albumInfo.description = description;
		activity.albumInfo.creationDate = System.currentTimeMillis();
		activity.albumPage.setAlbumId(activity.albumInfo.id);
		activity.albumPage.setAlbumName(activity.albumInfo.name);
		activity.albumPage.setAlbumDescription(activity.albumInfo.description);
		activity.albumPage.setAlbumCreationDate(activity.albumInfo.creationDate);
	}

	public static AlbumPageInfo resolveBackground(AlbumPageInfo background) {
		if (background == null) {
			background = new AlbumPageInfo(R.drawable.pattern_p0,
					R.drawable.album_page_default_bg, 0, false);
		}
		// The resource is recomputed from backgroundIndex each time, overwriting any stored value;
		// a null argument becomes the default pattern with index 0, and the index must lie inside
		// backgroundResources.
		background.backgroundRes = AlbumConstants.backgroundResources[background.backgroundIndex];
		return background;
	}

	// Text functions
	private void selectOnly(int tappedText) {
		AlbumTextItem text;
		// Flags only the font at tappedText; with an index outside the list, no font stays
		// selected.
		for (int i = 0; i < fonts.size(); i++) {
			text = fonts.get(i);
			if (i == tappedText) {
				text.selected = true;
			} else {
				text.selected = false;
			}
		}
	}

	static void resetGalleryMode(AlbumCreateActivity activity) {
		activity.galleryMode = PHOTOS_GALLERY;
	}

	private void showTextGallery(int fontIndex) {
		photoGallery.setAdapter(textAdapter);
		// The gallery scrolls to the font and the flags are set before the adapter refresh, so the
		// refreshed adapter sees the new selection.
		photoGallery.setSelection(fontIndex);
		selectOnly(fontIndex);
		textAdapter.notifyDataSetChanged();
	}

	final void launchFolderPicker() {
		Intent filePickerIntent = new Intent(this, FileManagerActivity.class);
		// Directory-pick action of the file manager; its result comes back as request 11 with a
		// selectedFiles extra.
		filePickerIntent.setAction("org.openintents.action.PICK_DIRECTORY");
		startActivityForResult(filePickerIntent, 11);
	}

	private void openMenuDrawer() {
		menuDrawer.open();
		albumPage.hideRotateControl();
	}

	final void showPhotoGallery() {
		photoGallery.setAdapter(photoAdapter);
		photoAdapter.notifyDataSetChanged();
	}

	final void capturePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		File path = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// The file in the public DCIM folder is named by the current time in milliseconds, and its
		// path is stored before launch because the camera app writes the file itself.
		File imageFile = new File(path, System.currentTimeMillis() + ".jpeg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		capturedPhotoPath = imageFile.getAbsolutePath();

		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Checks that some activity answers the capture action before launching; if none does, the
		// method returns without any message.
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(in,
				PackageManager.MATCH_DEFAULT_ONLY);
		boolean isIntentSafe = list.size() > 0;

		if (isIntentSafe) {
			try {
				startActivityForResult(intent, 12);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"Sorry! No supported applications found.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed through the focused view's window token, so with no focused view
		// nothing happens.
		if (imm != null && getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	@Override
	public final void onHideKeyboardRequest() {
		hideKeyboard();
	}

	@Override
	public final void onMenuItemClick(int menuItemId) {
		// Unknown ids change nothing. Each branch swaps and refreshes the gallery adapter; only
		// the text branch shows the text control, with a new text item from the canvas, while the
		// others hide it.
		switch (menuItemId) {
		case R.id.menu_photos_gallery:
			galleryMode = PHOTOS_GALLERY;
			showPhotoGallery();
			albumPage.hideTextControl();
			break;
		case R.id.menu_bg_texture_gallery:
			galleryMode = BACKGROUND_GALLERY;
			photoGallery.setAdapter(backgroundAdapter);
			backgroundAdapter.notifyDataSetChanged();
			albumPage.hideTextControl();
			break;
		case R.id.menu_clip_art_gallery:
			galleryMode = CLIP_ART_GALLERY;
			photoGallery.setAdapter(clipArtAdapter);
			clipArtAdapter.notifyDataSetChanged();
			albumPage.hideTextControl();
			break;
		case R.id.menu_text_gallery:
			galleryMode = TEXT_GALLERY;
			selectOnly(0);
			showTextGallery(0);
			albumPage.showTextControl(albumPage.canvas.getNewText());
			break;
		}
	}

	@Override
	public final void onEditPhoto(AlbumPhotoItem photoItem, String outputFile) {

		// Remembered so the edited result, request code 2, can be written back into this same
		// item.
		this.pendingImage = photoItem;

		Intent newIntent = new Intent(this, FeatherActivity.class);
		newIntent.setData(Uri.fromFile(new File(photoItem.path)));
		newIntent.putExtra("API_KEY",
				"YOUR_AVIARY_API_KEY");
		// The editor is asked to write a JPEG at quality 85 to outputFile; any failure to start it
		// is swallowed, leaving the page unchanged.
		newIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + outputFile));
		newIntent.putExtra("output-format",
				Bitmap.CompressFormat.JPEG.name());
		newIntent.putExtra("output-quality", 85);
		newIntent.putExtra("effect-enable-fast-preview", true);
		String status = String.valueOf(System.currentTimeMillis())
				+ "YOUR_AVIARY_API_KEY";
		StringUtils.getSha256(status); // just create an hash string of the
										// status object

		// true to disable the vibration of the device for some interactions
		newIntent.putExtra("tools-vibration-disabled", true);

		try {
			startActivityForResult(newIntent, 2);
		}
		catch (Exception e) {
		}
	}

	@Override
	public final void onTextSelected(AlbumTextItem albumTextItem) {

		// Opens the text gallery at the item's own font so that font shows as selected.
		showTextGallery(albumTextItem.fontIndex);
		galleryMode = TEXT_GALLERY;
		albumPage.showTextControl(albumTextItem);
	}

	public final void resolveClipArts(ArrayList<AlbumPhotoItem> clipArtsList) {
		for (AlbumPhotoItem clipArt : clipArtsList) {
			// resourceIndex must be a valid index into AlbumConstants.clipArtResources.
			clipArt.resource = AlbumConstants.clipArtResources[clipArt.resourceIndex];
			// Each clip art is also made to send its requests to this activity.
			clipArt.requestListener = this;
		}
	}

	public final void refreshPages() {
		albumPage.recycleItems();
	}

	public final void loadTextFonts(ArrayList<AlbumTextItem> texts) {
		for (AlbumTextItem text : texts) {
			Typeface tf;

			// A FONT_FILES entry of "default", in any letter case, means the system typeface, and
			// other entries name asset files; the stored size and color are then reapplied through
			// the setters.
			if (AlbumConstants.FONT_FILES[text.fontIndex].equalsIgnoreCase("default")) {
				tf = Typeface.DEFAULT;
			} else {
				tf = Typeface.createFromAsset(getAssets(),
						AlbumConstants.FONT_FILES[text.fontIndex]);
			}

			text.setTypeface(tf);
			text.setTextSize(text.textSize);
			text.setColor(text.color);
		}
	}

	public final void showLoadPhotosDialog() {
		Dialog loadPhotosDialog = new Dialog(this, R.style.FullHeightDialog);
		// Inflated with the dialog's theme, so its labels read on the dialog's dark background.
		LinearLayout loadPhotosLayout = (LinearLayout) loadPhotosDialog.getLayoutInflater()
				.inflate(R.layout.load_photos_layout, null);

		ImageView sdcardButton = (ImageView) loadPhotosLayout
				.findViewById(R.id.load_photos_sdcard);
		// Each button listener receives the dialog along with the activity.
		sdcardButton.setOnClickListener(new LoadSdcardListener(this,
				loadPhotosDialog));

		ImageView cameraButton = (ImageView) loadPhotosLayout
				.findViewById(R.id.load_photos_camera);
		cameraButton.setOnClickListener(new LoadCameraListener(this,
				loadPhotosDialog));

		// The title feature must be requested before setContentView, because Android rejects
		// feature requests once content is added; the width is stretched to the screen afterwards.
		loadPhotosDialog.getWindow().requestFeature(
				Window.FEATURE_NO_TITLE);
		loadPhotosDialog.setContentView(loadPhotosLayout);
		WindowManager.LayoutParams lp = loadPhotosDialog.getWindow()
				.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		loadPhotosDialog.getWindow().setAttributes(lp);
		loadPhotosDialog.setCancelable(true);
		loadPhotosDialog.show();
	}

	@Override
	public void finish() {
		// Every call to finish, including the default back path, starts the save thread before the
		// activity closes.
		new SaveAlbumThread(this).start();
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of requests 11 and 2 carry an intent, so they are handled only when data is
		// present.
		if (data != null) {
			if (requestCode == 11) {
				ArrayList<String> filePaths;
				// The page and drawer are shown as soon as the picker returns data, whether or not
				// selectedFiles is present.
				albumPage.setVisibility(View.VISIBLE);
				openMenuDrawer();
				if (data.hasExtra("selectedFiles")) {
					filePaths = data.getStringArrayListExtra("selectedFiles");
					PhotoThumb thumb;
					ArrayList<PhotoThumb> newThumbs = new ArrayList<PhotoThumb>();
					for (String filePath : filePaths) {
						// Each selected path becomes an unselected gallery thumb, inflated against
						// photoGallery for its layout parameters, and the whole batch is appended
						// to the photo adapter.
						thumb = (PhotoThumb) getLayoutInflater().inflate(
								R.layout.photo_gallery_item, photoGallery, false);
						thumb.setImageSrc(filePath);
						thumb.setSelected(false);
						newThumbs.add(thumb);
					}
					photoAdapter.addThumbs(newThumbs);
					showPhotoGallery();
				}

			} else if (requestCode == 2) {
				// Only a successful edit with a returned URI updates pendingImage: its path
				// switches to the edited file, the image is reloaded and resized to its current
				// width and height, and the canvas is cleared and marked unsaved.
				if (resultCode == Activity.RESULT_OK) {
					// the image path url
					Uri url = data.getData();

					if (url != null) {

						pendingImage.path = url.getPath();
						pendingImage.reloadImage();
						pendingImage.resize(
								pendingImage.width, pendingImage.height);
						albumPage.clearPageCanvas();
						albumPage.markUnsaved();
					}
				}
			}
		}

		// The camera result is judged by whether the requested file now exists, not by data or
		// resultCode, so it is handled outside the data check.
		if (requestCode == 12) {
			if (!TextUtils.isEmpty(capturedPhotoPath)) {
				File capturedPhoto = new File(capturedPhotoPath);
				if (capturedPhoto.exists()) {
					albumPage.setVisibility(View.VISIBLE);
					openMenuDrawer();
					ArrayList<PhotoThumb> newThumbs = new ArrayList<PhotoThumb>();
					PhotoThumb thumb = (PhotoThumb) getLayoutInflater().inflate(
							R.layout.photo_gallery_item, photoGallery, false);
					thumb.setImageSrc(capturedPhotoPath);
					thumb.setSelected(false);
					newThumbs.add(thumb);
					photoAdapter.addThumbs(newThumbs);
					showPhotoGallery();
					capturedPhotoPath = null;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.album_create_page);
		// A photo being taken when the system recreated the editor still joins the gallery.
		if (savedInstanceState != null) {
			capturedPhotoPath = savedInstanceState.getString("capturedPhotoPath");
		}

		Intent intent = getIntent();
		// Without an albumId extra a fresh id is generated; the page receives this id below.
		albumId = intent.getLongExtra("albumId", AlbumConstants.generateId());
		mode = intent.getIntExtra("mode", 1);
		currentPage = intent.getIntExtra("currentPage", 0);

		// The three sources are ArrayList subclasses built from this activity, and the adapters
		// below wrap them.
		fonts = new TextSource(this);
		backgrounds = new BackgroundSource(this);
		clipArts = new ClipArtSource(this);

		editMenu = (AlbumEditMenu) findViewById(R.id.album_edit_menu_layout);

		editMenu.setMenuItemClickListener(this);

		menuDrawer = (WrappingSlidingDrawer) findViewById(R.id.slidingDrawer);
		hideMenuButton = (ImageView) findViewById(R.id.hide_menu_gallery_btn);
		menuDrawer.open();

		albumPage = (AlbumPage) findViewById(R.id.album_page_layout);
		albumPage.setAlbumPageRequestListener(this);
		albumPage.setAlbumId(albumId);

		albumPage.hideLeftDivider();
		albumPage.hideRightDivider();

		photoGallery = (Gallery) findViewById(R.id.photo_gallery);

		photoAdapter = new PhotoAdapter(this);
		backgroundAdapter = new BackgroundAdapter(backgrounds, this);
		textAdapter = new TextAdapter(this, fonts);
		clipArtAdapter = new ClipArtAdapter(this, clipArts);

		photoGallery.setOnItemClickListener(new GalleryItemClickListener(this));

		// Mode 1 keeps the page hidden behind a non-cancelable album info dialog whose create and
		// cancel buttons decide what follows; other modes load the album's saved items in
		// LoadPhotosTask.
		if (mode == 1) {
			LinearLayout albumInfoLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.album_info_layout, null);

			Dialog albumInfoDialog = new Dialog(this);
			Button createAlbumButton = (Button) albumInfoLayout
					.findViewById(R.id.create_album_button);
			createAlbumButton.setOnClickListener(new CreateAlbumListener(this,
					albumInfoLayout, albumInfoDialog));

			Button cancelAlbumButton = (Button) albumInfoLayout
					.findViewById(R.id.cancel_album_creation_button);
			cancelAlbumButton.setOnClickListener(new CancelAlbumListener(this,
					albumInfoDialog));

			albumInfoDialog.getWindow().requestFeature(
					Window.FEATURE_NO_TITLE);
			albumInfoDialog.setContentView(albumInfoLayout);
			WindowManager.LayoutParams lp = albumInfoDialog.getWindow()
					.getAttributes();
			lp.width = WindowManager.LayoutParams.FILL_PARENT;

			albumInfoDialog.getWindow().setAttributes(lp);
			albumInfoDialog.setCancelable(false);
			albumInfoDialog.show();
			albumPage.setVisibility(View.GONE);
			// Shows the canvas's default background, the one that a first save stores.
			albumPage.clearPageCanvas();
		} else {
			new LoadPhotosTask(this).execute();

		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("capturedPhotoPath", capturedPhotoPath);
	}

	@Override
	public void onBackPressed() {
		// An unsaved page asks first, and the yes and no answers are handled by
		// SaveConfirmListener and SaveCancelListener.
		if (albumPage.isSaved()) {
			super.onBackPressed();
		} else {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getResources().getString(R.string.save));
            builder.setMessage(this.getResources().getString(R.string.save_warning) );
            builder.setPositiveButton(this.getResources().getString(R.string.yes),
            		new SaveConfirmListener(this)            		
            );
            builder.setNegativeButton(this.getResources().getString(R.string.no),
            		new SaveCancelListener(this)            		
            );

            builder.show();

		}
	}

	@Override
	public void onClick(View v) {

		// Same ids as the load photos dialog buttons: sdcard opens the folder picker and camera
		// starts a capture.
		switch (v.getId()) {
		case R.id.load_photos_sdcard:
			launchFolderPicker();
			break;
		case R.id.load_photos_camera:
			capturePhoto();
			break;
		}
	}

}
