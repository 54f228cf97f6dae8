/*
 * AlbumPage shows one album page on an AlbumCanvas and connects the canvas, the rotate seekbar,
 * the text layout and the navigation popup to AlbumDatabase. Moving to a neighbouring page reads
 * that page's photos, clip arts, texts and page info by albumId and page number, resolves their
 * resources and fonts, then reloads the canvas. The saved flag is cleared by edits through
 * markUnsaved and set by savePage, and each navigation action taken while unsaved first opens a
 * save prompt whose listeners carry the action on. Cover and share images are written as
 * JPEG-compressed files under a PhotoAlbum folder on external storage, named after albumId, so the
 * album setters must run before saving, sharing or navigating.
 */
package com.cyveno.photoalbums;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyveno.photoalbums.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * @description An UI element displaying a single page of the underlying album in an interactive view
 */
public class AlbumPage extends RelativeLayout implements View.OnClickListener,
        NavigationItemClickListener, PhotoRotateListener, TextLayoutListener, CanvasRequestListener {

    /**
     * Every page operation goes through this canvas; it and the other child references are only
     * set in onFinishInflate.
     */
    AlbumCanvas canvas;
    PhotoRotateSeekbar rotateSeekbar;
    RelativeLayout rotateCtrlHolder;
    TextLayout captionLayout;
    RelativeLayout textCtrlHolder;
    ImageView moreButton;
    ImageView saveButton;
    ImageView shareButton;
    /**
     * Inflated on its own and never added to this layout; a new PopupWindow wraps it each time the
     * more button opens it.
     */
    AlbumNavPopupView navPopup;
    /**
     * Stays null until the more button is first pressed, which is why both dismiss paths check for
     * null.
     */
    PopupWindow popupWindow;

    static final int NEXT_PAGE = 1,
            PREVIOUS_PAGE = 2,
            ADD_PAGE = 3,
            REMOVE_PAGE = 4;

    /**
     * Defaults to true and is pushed to the canvas both in onFinishInflate and in setEditable.
     */
    private boolean editable = true;
    /**
     * Key for every page lookup in the database, and stamped on each item added or saved; it
     * starts at 1.
     */
    int currentPageNumber = 1;
    /**
     * Lets loadNextPage open a page with nothing stored yet, and becomes the album's page count in
     * savePage.
     */
    int totalPageNumber = 1;

    public ProgressDialog progressDialog;
    /**
     * True while the canvas holds nothing left to store; markUnsaved clears it, savePage sets it,
     * and onNavigationAction reads it to decide whether to prompt first.
     */
    public boolean saved = true;

//    A few references to the description of the album in which this page is placed

    long albumId;
    /**
     * The name, description and creation date are read only by storeCover when the album is not
     * yet in the database.
     */
    String albumName;
    String albumDescription;
    long albumCreationDate;

//    Collection of page items

    private ArrayList<AlbumPhotoItem> pics = new ArrayList<AlbumPhotoItem>();
    private ArrayList<AlbumPhotoItem> clipArts = new ArrayList<AlbumPhotoItem>();
    private ArrayList<AlbumTextItem> texts = new ArrayList<AlbumTextItem>();
    private ArrayList<AlbumPageInfo> bgPatterns = new ArrayList<AlbumPageInfo>();

    /**
     * May stay null; every call through it is guarded, so requests are dropped when no listener is
     * set.
     */
    private AlbumPageRequestListener pageRequestListener;

    /**
     * Child views do not exist until onFinishInflate, so any method that uses canvas or the
     * controls fails if it runs before inflation ends.
     */
    public AlbumPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlbumPage(Context context) {
        super(context);
    }

    /**
     * This method is used to save the bitmap temporarily to the storage for
     * sharing the image to other apps.
     *
     */
    String saveShareImage(Bitmap b) {

        // Stays null only when b is null; otherwise the absolute path is returned.
        String resolvedPath = null;

        if (b != null) {

            // mkdir makes only the last directory of a path, so PhotoAlbum is made before its
            // share subfolder.
            String path = Environment.getExternalStorageDirectory().toString();

            File photoAlbum = new File(path + "/PhotoAlbum");
            if (!photoAlbum.exists()) {
                photoAlbum.mkdir();
            }

            photoAlbum = new File(path + "/PhotoAlbum" + "/share");
            if (!photoAlbum.exists()) {
                photoAlbum.mkdir();
            }

            path = path + "/PhotoAlbum" + "/share";
            // There is one share file per album, so sharing the same album again overwrites it;
            // albumId 7 gives share_7.jpeg.
            File file = new File(path, "share_" + this.albumId + ".jpeg"); // the
            // File
            // to
            // save
            // to
            resolvedPath = file.getAbsolutePath();
            writeBitmap(file, b);
            // The full-size bitmap is written first. If it exceeds 480 x 762, it is recycled,
            // reloaded from that file shrunk to fit within 480 x 762, and written again.
            // b is recycled in both branches, so it must not be used afterwards.
            if ((b.getWidth() > 480) || (b.getHeight() > 762)) {
                b.recycle();
                Bitmap reSized = AlbumPhotoItem.loadFittedBitmap(file.getAbsolutePath(), 480, 762);
                file.delete();
                writeBitmap(file, reSized);
            } else {
                b.recycle();
            }
        }
        // The path is returned even if a write failed, because writeBitmap only prints its
        // exceptions.
        return resolvedPath;
    }

    /**
     * Offers the image stored at the given path to other apps.
     */
    void shareImage(String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
        try {
            getContext().startActivity(
                    Intent.createChooser(intent, getContext().getString(R.string.share_image)));
        } catch (ActivityNotFoundException e) {
            // no app is able to receive the image
        }
    }

    /**
     * This method is used to resolve the requested background pattern to the
     * actual pattern that needs to be rendered
     *
     */
    private static void resolveBgPattern(AlbumPageInfo requestedBgPattern) {
        if (requestedBgPattern != null) {
            // backgroundIndex must be a valid index into AlbumConstants.backgroundResources. A null
            // request is ignored.
            requestedBgPattern.backgroundRes = AlbumConstants.backgroundResources[requestedBgPattern.backgroundIndex];
        }
    }

    /**
     * This method is used to write the bitmap as a JPEG to the given
     * file
     *
     */
    private static void writeBitmap(File f, Bitmap b) {
        // try-with-resources closes the stream whether or not compressing throws.
        try (OutputStream fOut = new FileOutputStream(f)) {
            // Quality 100 JPEG is written whatever extension the file carries.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell that nothing was written.
            e.printStackTrace();
        }
    }

    /**
     * This method is used to resolve the resources of the items loaded from
     * the database and to hand them the context.
     *
     */
    private void initPics(ArrayList<AlbumPhotoItem> data) {
        // The shown code passes clip-art lists here; each item's resourceIndex picks its drawable
        // from AlbumConstants.clipArtResources and must be in range.
        for (AlbumPhotoItem pic : data) {
            pic.resource = AlbumConstants.clipArtResources[pic.resourceIndex];
            pic.context = getContext();
        }
    }

    /**
     * This method is used to apply the font, color and style of the texts
     * placed on the page.
     *
     */
    private void applyTextFonts(ArrayList<AlbumTextItem> texts) {
        Typeface requestedTf;
        for (AlbumTextItem text : texts) {
            // A FONT_FILES entry equal to "default", in any case, maps to the system default
            // typeface; any other entry is loaded as an asset path, once per text.
            if (AlbumConstants.FONT_FILES[text.fontIndex].equalsIgnoreCase("default")) {
                requestedTf = Typeface.DEFAULT;
            } else {
                requestedTf = Typeface.createFromAsset(getContext().getAssets(), AlbumConstants.FONT_FILES[text.fontIndex]);
            }
            text.setTypeface(requestedTf);
            // The item's own stored colour and bold flag are passed back through its setters after
            // loading.
            text.setColor(text.color);
            text.setBold(text.bold);
        }
    }

    /**
     * This method is used to fetch the contents of previous page from the
     * database.
     *
     */
    final void loadPreviousPage() {
        // Reads the page just before the current one; nothing is changed unless that page has some
        // content.
        AlbumDatabase db = new AlbumDatabase(getContext());
        ArrayList<AlbumPhotoItem> pics = db.getPhotoItems(albumId, currentPageNumber - 1);
        ArrayList<AlbumPhotoItem> clipArts = db.getClipArtItems(albumId, currentPageNumber - 1);
        ArrayList<AlbumTextItem> texts = db.getTextItems(albumId, currentPageNumber - 1);
        AlbumPageInfo bgPattern = db.getPageInfo(albumId, currentPageNumber - 1);

        // A page counts as present when it has any item or page info, and totalPageNumber is not
        // consulted; from page 3 with nothing stored for page 2, a toast is shown and the view
        // stays on page 3.
        if (pics.size() > 0 || clipArts.size() > 0 || texts.size() > 0 || bgPattern != null) {
            // The number is changed only after a successful lookup, so a missing page leaves
            // currentPageNumber and the canvas as they were.
            currentPageNumber--;

            initPics(clipArts);
            applyTextFonts(texts);
            resolveBgPattern(bgPattern);

            // The canvas is cleared, loaded with the new page, and then has its background
            // redrawn, in that order.
            canvas.clearAlbum();
            canvas.loadAlbum(pics, texts, clipArts, bgPattern);

            canvas.redrawBgPattern();
        } else {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_more_pages), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The negative button cancels and the positive one confirms; both listeners get this page, and
     * the confirm listener does the adding.
     */
    final void showAddPageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.add_new_page));
        builder.setMessage(getContext().getResources().getString(R.string.add_new_page_info));
        builder.setNegativeButton(getContext().getResources().getString(R.string.cancel),
                new CancelAddPageListener(this));
        builder.setPositiveButton(getContext().getResources().getString(R.string.yes),
                new ConfirmAddPageListener(this));
        builder.show();
    }

    /**
     *
     * USED TO SAVE THE COVER IMAGE FOR THE ALBUM WHEN CHANGED
     *
     *
     */
    private String saveCover() {
        // An empty string, not null, comes back when the page has no photo and no drawing cache
        // could be captured.
        String resolvedPath = "";
        AlbumPhotoItem firstPic = getFirstPicOfPage();
        // With no photo, the cover is a snapshot of the canvas; otherwise it is the first photo on
        // the page, loaded from its file.
        if (firstPic == null) {
            // capture the layout as image
            canvas.setDrawingCacheEnabled(true);
            Bitmap backBitmap = canvas.getDrawingCache();
            if (backBitmap != null) {
                String path = Environment.getExternalStorageDirectory().toString();

                File photoAlbum = new File(path + "/PhotoAlbum");
                if (!photoAlbum.exists()) {
                    photoAlbum.mkdir();
                }

                photoAlbum = new File(path + "/PhotoAlbum" + "/coverImges");
                if (!photoAlbum.exists()) {
                    photoAlbum.mkdir();
                }

                path = path + "/PhotoAlbum" + "/coverImges";
                // This is the same file name as saveCoverFor, one per album, so a new cover
                // replaces the previous file.
                File file = new File(path, "cover_" + this.albumId + ".png"); // the
                                                                              // File
                                                                              // to
                                                                              // save
                                                                              // to
                resolvedPath = file.getAbsolutePath();
                writeBitmap(file, backBitmap);

                // A snapshot wider than 240 or taller than 332 is reloaded through
                // loadScaledBitmap with 240 x 320 and rewritten; a 480 x 800 capture takes this
                // branch.
                if ((backBitmap.getWidth() > 240) || (backBitmap.getHeight() > 332)) {
                    backBitmap.recycle();
                    Bitmap reSizedBitmap = AlbumPhotoItem.loadScaledBitmap(file.getAbsolutePath(), 240, 320);
                    file.delete();
                    writeBitmap(file, reSizedBitmap);
                } else {
                    backBitmap.recycle();
                }
            }
            canvas.setDrawingCacheEnabled(false);
        } else {
            // The first photo is index 0 of the canvas image list and is loaded from its own file
            // path, scaled for 240 x 320.
            Bitmap b = AlbumPhotoItem.loadScaledBitmap(firstPic.path, 240, 320);

            String path = Environment.getExternalStorageDirectory().toString();

            File photoAlbum = new File(path + "/PhotoAlbum");
            if (!photoAlbum.exists()) {
                photoAlbum.mkdir();
            }

            photoAlbum = new File(path + "/PhotoAlbum" + "/coverImges");
            if (!photoAlbum.exists()) {
                photoAlbum.mkdir();
            }

            path = path + "/PhotoAlbum" + "/coverImges";
            File file = new File(path, "cover_" + this.albumId + ".png"); // the
                                                                          // File
                                                                          // to
                                                                          // save
                                                                          // to
            resolvedPath = file.getAbsolutePath();
            writeBitmap(file, b);
            b.recycle();
        }

        return resolvedPath;

    }

    @Override
    public final void hideRotateControl() {
        rotateCtrlHolder.setVisibility(View.GONE);
    }

    @Override
    public final void showRotateControl(float currentImageRotation) {
        rotateCtrlHolder.setVisibility(View.VISIBLE);
        // The seekbar is given the photo's current rotation so that the control starts at that
        // angle.
        rotateSeekbar.setPrvsRotationAngle(currentImageRotation);
    }

    @Override
    public final void onNavigationAction(int actionCode) {
        // The codes are the ids of the popup's buttons, as AlbumNavPopupView forwards them.
        switch (actionCode) {
            case R.id.nav_next_page:
                // When the page is unsaved, the action is left to the dialog's listeners and not
                // run here.
                if (saved) {
                    loadNextPage();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getContext());
                    builder.setTitle(getResources().getString(R.string.save));
                    builder.setMessage(getResources().getString(
                            R.string.save_warning));
                    // The negative button is labelled yes and runs the save-then listener; the
                    // positive one is labelled no and runs the discard-then listener, and the add
                    // and remove cases below cross them the same way.
                    builder.setNegativeButton(
                            getResources().getString(R.string.yes),
                            new SaveThenNextListener(this));
                    builder.setPositiveButton(
                            getResources().getString(R.string.no),
                            new DiscardThenNextListener(this));
                    builder.show();
                }
                break;

            case R.id.nav_prvs_page:
                if (saved) {
                    loadPreviousPage();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getContext());
                    builder.setTitle(getResources().getString(R.string.save));
                    builder.setMessage(getResources().getString(
                            R.string.save_warning));
                    builder.setNegativeButton(
                            getResources().getString(R.string.yes),
                            new SaveThenPreviousListener(this));
                    builder.setPositiveButton(
                            getResources().getString(R.string.no),
                            new DiscardThenPreviousListener(this));
                    builder.show();
                }
                break;

            case R.id.nav_add_page:
                if (saved) {
                    showAddPageDialog();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            getContext());
                    builder.setTitle(getResources().getString(R.string.save));
                    builder.setMessage(getResources().getString(
                            R.string.save_warning));
                    builder.setNegativeButton(
                            getResources().getString(R.string.yes),
                            new SaveThenAddListener(this));
                    builder.setPositiveButton(
                            getResources().getString(R.string.no),
                            new DiscardThenAddListener(this));
                    builder.show();
                }
                break;

            case R.id.nav_rem_page:
                if (saved) {
                    showRemovePageDialog();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getResources().getString(R.string.save));
                    builder.setMessage(getResources().getString(R.string.save_warning));
                    builder.setNegativeButton(getResources().getString(R.string.yes),
                            new SaveThenRemoveListener(this));
                    builder.setPositiveButton(getResources().getString(R.string.no),
                            new DiscardThenRemoveListener(this));
                    builder.show();
                }
                break;

            // Setting the cover does not look at the saved flag; the cover file is written and its
            // path stored at once.
            case R.id.nav_set_as_cover:
                storeCover(saveCover());
                break;
        }
        // The popup is dismissed after every action, including those that only open a dialog.
        dismissPopup();
    }

    /**
     * Stores the cover path with the album, or stores a new album with it.
     */
    final void storeCover(String coverPath) {
        // The application context is used for this database, where the other lookups use the
        // view's context.
        AlbumDatabase db = new AlbumDatabase(getContext().getApplicationContext());
        Album curAlbum = db.getAlbum(albumId);
        if (curAlbum != null) {
            // It is already present in the database and hence update the
            // cover
            curAlbum.coverPath = coverPath;
            db.saveAlbum(curAlbum);

        } else {
            // It is a newly created album just insert it into the database
            Album newAlbum = new Album();
            // These values come from the album setters, so they must have been set before the
            // first save.
            newAlbum.id = this.albumId;
            newAlbum.name = this.albumName;
            newAlbum.description = this.albumDescription;
            newAlbum.creationDate = this.albumCreationDate;
            newAlbum.coverPath = coverPath;
            // A newly inserted album gets a page count of 1, whatever totalPageNumber is; savePage
            // raises it later.
            newAlbum.pageCount = 1;
            db.saveAlbum(newAlbum);
        }
    }

    @Override
    public final void removeAlbumPage(long pageToRemove) {
        // Only the database row is removed; the canvas and currentPageNumber are left as they are.
        new AlbumDatabase(getContext()).deletePage(albumId, pageToRemove);
    }
    public final void addPic(AlbumPhotoItem newPhoto) {
        // Stamped with the current page before being handed over; unlike addText, the saved flag
        // is not changed here.
        newPhoto.pageNumber = currentPageNumber;
        canvas.setImage(newPhoto);
    }

    @Override
    public final void onEditPhoto(AlbumPhotoItem photoItem, String outputFile) {
        // The request is passed to the host only when a listener is set, and dropped otherwise.
        if (pageRequestListener != null) {
            pageRequestListener.onEditPhoto(photoItem, outputFile);
        }
    }

    @Override
    public final void onTextChanged(AlbumTextItem updatedText) {
        if (pageRequestListener != null) {
            // Text changes reach the host as a text selection.
            pageRequestListener.onTextSelected(updatedText);
        }
    }

    public final void setPageContent(ArrayList<AlbumPhotoItem> pics,
                                     ArrayList<AlbumTextItem> texts, ArrayList<AlbumPhotoItem> clipArts,
                                     AlbumPageInfo bgPattern) {
        // Unlike the navigation methods, this does not clear the canvas, resolve clip-art
        // resources, set fonts or redraw the background.
        canvas.loadAlbum(pics, texts, clipArts, bgPattern);
    }

    public final void setCanvasDrawingCacheEnabled(boolean isAllowed) {
        canvas.setDrawingCacheEnabled(isAllowed);
    }

    @Override
    public final void hideTextControl() {
        textCtrlHolder.setVisibility(View.GONE);
        // Hiding the text control also asks the host to hide the keyboard.
        if (pageRequestListener != null) {
            pageRequestListener.onHideKeyboardRequest();
        }
    }

    @Override
    public final void setCanvasRotation(float reqAngle) {
        canvas.setSelectedRotation(reqAngle);
        // Every rotation change counts as an unsaved edit.
        markUnsaved();
    }

    @Override
    public final void removeAlbumPic(long oldPhotoId) {
        // This delete and the ones below are database-only and scoped to this album's id.
        new AlbumDatabase(getContext()).deletePhoto(albumId, oldPhotoId);
    }

    @Override
    public final void deleteClipArt(long clipArtId) {
        new AlbumDatabase(getContext()).deleteClipArt(albumId, clipArtId);
    }

    @Override
    public final void deleteText(long textId) {
        new AlbumDatabase(getContext()).deleteText(albumId, textId);
    }

    public final void addClipArt(AlbumPhotoItem clipArt) {
        // Stamped with the current page before the canvas takes it.
        clipArt.pageNumber = currentPageNumber;
        canvas.setClipArt(clipArt);
    }

    @Override
    public final void addText(AlbumTextItem selectedText) {
        canvas.setSelectedText(selectedText);
        // Text added to the canvas marks the page as unsaved.
        markUnsaved();
    }

    /**
     * Returns null when source is null; otherwise it returns the path of the cover file, which is
     * always scaled for 240 x 320 and has no resize step.
     */
    public final String saveCoverFor(AlbumPhotoItem source) {
        String path = null;

        if (source != null) {
            Bitmap b = AlbumPhotoItem.loadScaledBitmap(source.path, 240, 320);

            // path holds the storage root first, then the folder, and finally the file's absolute
            // path.
            path = Environment.getExternalStorageDirectory().toString();

            File photoAlbum = new File(path + "/PhotoAlbum");
            if (!photoAlbum.exists()) {
                photoAlbum.mkdir();
            }

            photoAlbum = new File(path + "/PhotoAlbum" + "/coverImges");
            if (!photoAlbum.exists()) {
                photoAlbum.mkdir();
            }

            path = path + "/PhotoAlbum" + "/coverImges";
            File file = new File(path, "cover_" + this.albumId + ".png"); // the
            // File
            // to
            // save
            // to
            path = file.getAbsolutePath();

            writeBitmap(file, b);
            b.recycle();

        }
        return path;
    }

    @Override
    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public final void removeBgPattern(long pageId) {
        new AlbumDatabase(getContext()).deleteBackground(albumId, pageId);
    }

    public final void showTextControl(AlbumTextItem selectedText) {
        textCtrlHolder.setVisibility(View.VISIBLE);
        // Filling the fields fires their watchers, which mark the page; opening is no change.
        boolean wasSaved = saved;
        captionLayout.setDefaults(selectedText);
        saved = wasSaved;
    }

    @Override
    public final void markUnsaved() {
        // Cleared here and set again only by savePage, or restored by showTextControl.
        saved = false;
    }

    public final void placeText(AlbumTextItem source) {
        source.pageNumber = currentPageNumber;
        // The font template carries the colour of the text that it goes to, which it keeps.
        AlbumTextItem target = canvas.getTextAt(canvas.touchX, canvas.touchY);
        if (target != null) {
            source.color = target.color;
        }
        canvas.applyTextAttributes(source);
    }

    public final void hideLeftDivider() {
        findViewById(R.id.page_divider_left).setVisibility(View.GONE);
    }

    public final void hideRightDivider() {
        findViewById(R.id.page_divider_right).setVisibility(View.GONE);
    }

    public final void hideNavButtons() {
        moreButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        // The container is hidden as well as the three buttons inside it.
        findViewById(R.id.page_nav_buttons).setVisibility(View.GONE);
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public Bitmap getDrawingBitmap() {
        // Returns the canvas cache, which the share path enables first through
        // setCanvasDrawingCacheEnabled.
        return canvas.getDrawingCache();
    }

    public AlbumPhotoItem getFirstPicOfPage() {
        // Returns null on a page with no photos, which makes saveCover fall back to a snapshot.
        return (canvas.getImages().size() > 0) ? canvas.getImages().get(0) : null;
    }

    public final void clearPageCanvas() {
        // Only the background is redrawn; the canvas item lists are not touched.
        canvas.redrawBgPattern();
    }

    public final void recycleItems() {
        // Photos and clip arts are recycled but texts are not, and the canvas lists still hold the
        // recycled items afterwards.
        for (AlbumPhotoItem item : canvas.getImages()) {
            item.recycle();
        }

        for (AlbumPhotoItem item : canvas.getClipArts()) {
            item.recycle();
        }
    }

    public final void loadNextPage() {
        AlbumDatabase db = new AlbumDatabase(getContext());
        ArrayList<AlbumPhotoItem> pics = db.getPhotoItems(albumId, currentPageNumber + 1);
        ArrayList<AlbumPhotoItem> clipArts = db.getClipArtItems(albumId, currentPageNumber + 1);
        ArrayList<AlbumTextItem> texts = db.getTextItems(albumId, currentPageNumber + 1);
        AlbumPageInfo bgPattern = db.getPageInfo(albumId, currentPageNumber + 1);
        // Besides stored content, a page counts when it is below the total; from page 2 with a
        // total of 4, page 3 opens even if empty, but from page 3, page 4 needs stored content.
        if (pics.size() > 0 || clipArts.size() > 0 || texts.size() > 0 || bgPattern != null
                || totalPageNumber > currentPageNumber + 1) {
            currentPageNumber++;
            initPics(clipArts);
            applyTextFonts(texts);
            resolveBgPattern(bgPattern);
            canvas.clearAlbum();
            canvas.loadAlbum(pics, texts, clipArts, bgPattern);
            canvas.redrawBgPattern();
        } else {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_more_pages), Toast.LENGTH_SHORT).show();
        }
    }

    public final void showRemovePageDialog() {
        // The confirm listener gets this page and does the removal; cancel leaves the page as it
        // is.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getResources().getString(R.string.remove_page));
        builder.setMessage(getContext().getResources().getString(R.string.remove_page_info));
        builder.setNegativeButton(getContext().getResources().getString(R.string.cancel),
                new CancelRemovePageListener(this));
        builder.setPositiveButton(getContext().getResources().getString(R.string.yes),
                new ConfirmRemovePageListener(this));
        builder.show();
    }

    public final void savePage() {
        // The flag is set before any write, so it is already true while the items are stored.
        saved = true;

        ArrayList<AlbumPhotoItem> photoItems = canvas.getImages();
        ArrayList<AlbumPhotoItem> clipArtItems = canvas.getClipArts();
        ArrayList<AlbumTextItem> textItems = canvas.getTexts();
        AlbumPageInfo bgPattern = canvas.getBGPattern();

        // Get the reference to the album

        AlbumDatabase db = new AlbumDatabase(getContext().getApplicationContext());
        Album curAlbum = db.getAlbum(albumId);
        if (curAlbum != null) {
            // When the current page is beyond the stored count, the count becomes the total;
            // pageCount 2, page 3 and total 3 stores 3.
            if (currentPageNumber > curAlbum.pageCount) {
                curAlbum.pageCount = totalPageNumber;
                db.saveAlbum(curAlbum);
            }
        } else {
            // An album not yet stored is inserted through storeCover, together with a cover made
            // from this page.
            storeCover(saveCover());
        }

        // Position is the item's index in the canvas list and restarts at 0 for clip arts; texts
        // get no position.
        int count = 0;

        for (AlbumPhotoItem item : photoItems) {
            item.albumId = this.albumId;
            item.pageNumber = this.currentPageNumber;
            item.position = count;
            db.savePhoto(item);
            count++;
        }

        count = 0;
        for (AlbumPhotoItem item : clipArtItems) {
            item.albumId = this.albumId;
            item.pageNumber = this.currentPageNumber;
            item.position = count;
            db.saveClipArt(item);
            count++;
        }

        for (AlbumTextItem item : textItems) {
            item.albumId = this.albumId;
            item.pageNumber = this.currentPageNumber;
            db.saveText(item);
        }

        // The background pattern the canvas returns is written for every save, stamped with this
        // album and page.
        bgPattern.albumId = this.albumId;
        bgPattern.pageNumber = this.currentPageNumber;
        db.savePageInfo(bgPattern);
    }

    public final boolean isSaved() {
        return saved;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_navigation_more_btn:
                // The more button toggles the popup: a second press dismisses it, and the next
                // press builds a fresh PopupWindow around the same navPopup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow = new PopupWindow(navPopup, LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(true);
                    // The x offset of the button's width places the popup to the right of the
                    // button.
                    popupWindow.showAsDropDown(moreButton, moreButton.getWidth(), 0);
                }
                break;

            case R.id.album_save_page_btn:
                SavePageTask saveTask = new SavePageTask(this, 0, true);
                // The save is run through SavePageTask, not on this call.
                saveTask.execute();
                break;

            case R.id.album_share_page_btn:
                // The cache must be enabled before reading the bitmap, which SharePageTask then
                // receives.
                setCanvasDrawingCacheEnabled(true);
                Bitmap requestedBitmap = getDrawingBitmap();

                SharePageTask shareTask = new SharePageTask(this);
                shareTask.execute(requestedBitmap);
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        canvas = (AlbumCanvas) findViewById(R.id.album_page_canvas);
        // Editability is pushed again here because setEditable may have stored it before the
        // canvas existed.
        canvas.setEditable(editable);
        canvas.setCanvasRequestListener(this);
        rotateCtrlHolder = (RelativeLayout) findViewById(R.id.photo_rotate_ctrl_holder);
        rotateSeekbar = (PhotoRotateSeekbar) findViewById(R.id.photo_rotate_ctrl_layout);
        rotateSeekbar.setSeekbarListener(this);
        // Clicks on the rotate holder reach onClick, where no case matches, so they are taken
        // without any action.
        rotateCtrlHolder.setOnClickListener(this);

        textCtrlHolder = (RelativeLayout) findViewById(R.id.photo_text_ctrl_holder);
        captionLayout = (TextLayout) findViewById(R.id.caption_layout);
        captionLayout.setTextLayoutListener(this);

        moreButton = (ImageView) findViewById(R.id.album_navigation_more_btn);
        moreButton.setOnClickListener(this);

        // Inflated with no parent; the popup's own onFinishInflate wires its buttons, and their
        // ids come back through onNavigationAction.
        navPopup = (AlbumNavPopupView) inflate(getContext(), R.layout.album_navigation_layout, null);
        navPopup.setNavigationItemClickListener(this);

        saveButton = (ImageView) findViewById(R.id.album_save_page_btn);
        saveButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.album_share_page_btn);
        shareButton.setOnClickListener(this);
    }

    public void setAlbumCreationDate(long albumCreationDate) {
        this.albumCreationDate = albumCreationDate;
    }

    public void setAlbumDescription(String albumDescription) {
        this.albumDescription = albumDescription;
    }

    // Setters
    public void setAlbumId(long albumId) {
        // albumId keys every database read and write, as well as the cover and share file names.
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumPageRequestListener(AlbumPageRequestListener pageRequestListener) {
        this.pageRequestListener = pageRequestListener;
    }

    @Override
    public void setAsCoverImage(AlbumPhotoItem photoToCapture) {
        SetCoverTask cTask = new SetCoverTask(this);
        // The cover for a chosen photo is made through SetCoverTask.
        cTask.execute(photoToCapture);
    }

    public void setBGPattern(AlbumPageInfo pattern) {
        // The pattern is stamped with the current page before the canvas takes it.
        pattern.pageNumber = this.currentPageNumber;
        canvas.setBgPattern(pattern);
    }

    public void setCurrentPage(int pageNumber) {
        // Only the number changes; the canvas is not reloaded for the new page.
        currentPageNumber = pageNumber;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // The canvas must already exist, so this may only be called after inflation.
        canvas.setEditable(this.editable);
    }

    public void setTotalPageNumber(int totalPageNumber) {
        // Read by loadNextPage to allow empty pages and by savePage as the new page count.
        this.totalPageNumber = totalPageNumber;
    }
}
