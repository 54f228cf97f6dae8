/*
 * Draws an editable album page and lets the user place, drag and edit photos, clip arts and texts
 * on it. onDraw paints a tiled pattern, then photos with their shadows, then clip arts, then
 * texts. Touch handling hit-tests in the reverse order (text, then clip art, then photo), so the
 * item picked is the one drawn on top. A touch records touchX and touchY, and the popup buttons
 * later act on whatever lies under that point, found again with getImageAt or getTextAt. Changes
 * that need storage or other screens go out through the CanvasRequestListener, which may be null.
 */
package com.cyveno.photoalbums;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.cyveno.photoalbums.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Receives the button clicks of both edit popups through the two listener interfaces.
 */
public class AlbumCanvas extends View implements PhotoEditCtrlsClickListener, TextEditCtrlsClickListener {
    CanvasRequestListener canvasRequestListener;
    /**
     * Rebuilt on every edit request as the target file path for the edited copy.
     */
    private String aviaryImagesPath;
    /**
     * Set in onLayout and zero until the first layout with a positive size; setImage skips sizing
     * while either dimension is zero.
     */
    public int canvasHeight;
    public int canvasWidth;
    private CanvasGestureListener gestureListener;
    private GestureDetector gestureDetector;

    /**
     * Kept in drawing order, with the last entry drawn on top; getImageAt moves a touched photo to
     * the end.
     */
    private ArrayList<AlbumPhotoItem> images = new ArrayList<AlbumPhotoItem>();
    private ArrayList<AlbumPhotoItem> clipArts = new ArrayList<AlbumPhotoItem>();
    private ArrayList<AlbumTextItem> texts = new ArrayList<AlbumTextItem>();

    private Paint tilePaint;
    public Bitmap patternBitmap;
    private Paint clipArtPaint = new Paint();

    /**
     * When false, touches are still consumed but have no effect.
     */
    private boolean editable = true;

    /**
     * onDraw tiles patternBitmap only when this is true and the bitmap exists and is not recycled.
     */
    public boolean tilePattern = false;

    /**
     * The item being dragged. It is set on ACTION_DOWN and cleared on ACTION_UP, so the popup
     * actions look items up again by touch point.
     */
    private AlbumPhotoItem selectedImage;
    AlbumTextItem selectedText;
    /**
     * Distance from the item's top-left corner to the finger, kept so a drag does not make the
     * item jump to the finger.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    private int textOffsetX;
    private int textOffsetY;
    /**
     * Last touch position in view coordinates; the popup actions hit-test at this point.
     */
    int touchX;
    int touchY;
    PhotoEditCtrlPopupView photoEditCtrlPopup;
    TextEditCtrlPopupView textEditCtrlPopup;

    /**
     * Replaced with a default page when loadAlbum gets null or clearAlbum runs; otherwise
     * setBgPattern updates it in place.
     */
    private AlbumPageInfo bgPattern = new AlbumPageInfo(R.drawable.pattern_p0, R.drawable.album_page_default_bg, 0, false);

    PopupWindow popupWindow;
    /**
     * Seeded from the clock, so item placement differs between runs.
     */
    Random random = new Random(System.currentTimeMillis());

    public AlbumCanvas(Context context) {
        super(context);
        tilePaint = new Paint();
    }

    public AlbumCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Picks a top-left corner that keeps the item inside the area. For example, width 1000 and
     * bitmap 600 give 0 to 400. An item larger than the area, or an area of size 0, gives 0.
     */
    private Point randomPoint(int areaWidth, int areaHeight, int bitmapWidth, int bitmapHeight) {
        // nextInt's bound is exclusive, so the + 1 lets the far edge itself be chosen.
        int randX = random.nextInt(Math.max(areaWidth - bitmapWidth, 0) + 1);
        int randY = random.nextInt(Math.max(areaHeight - bitmapHeight, 0) + 1);

         return new Point(randX, randY);
    }

    /**
     * Get the clip art or photo at given coordinates; a found photo is moved to the top.
     *
     * @param x view x-coordinate
     * @param y view y-coordinate
     * @return the selected item
     */
    final AlbumPhotoItem getImageAt(int x, int y) {
        AlbumPhotoItem selected = null;
        AlbumPhotoItem img = null;

        // Clip arts are tested first and never reordered. The last match wins because later
        // entries are drawn over earlier ones.
        for (AlbumPhotoItem albumPhotoItem : clipArts) {
            img = albumPhotoItem;
            // The test uses the unrotated box, so the corners of a rotated item that stick out of
            // it are not hit.
            if (x >= img.x && y >= img.y && x <= img.x + img.width && y <= img.y + img.height)
                selected = img;
        }

        if (selected == null) {

            int indx = 0;
            for (int i = 0; i < images.size(); i++) {
                img = images.get(i);
                if (x >= img.x && y >= img.y && x <= img.x + img.width && y <= img.y + img.height) {
                    selected = img;
                    indx = i;
                }
            }

            // Moving the hit photo to the end makes onDraw paint it over the others. This happens
            // on every call, including the calls from the popup actions.
            if (selected != null && images.size() > 1) {
                images.remove(indx);
                images.add(images.size(), selected);
            }
        }
        return selected;
    }


    final void dismissPopup() {
        // Does nothing when no popup window exists or it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Refreshes each text's cached width and height from its paint, then hit-tests. The box is
     * the glyphs' bounds around the baseline y, where drawText places them. Empty texts are
     * never hit, and the last match wins.
     */
    final AlbumTextItem getTextAt(int x, int y) {
        AlbumTextItem selected = null;
        Rect bounds = new Rect();

        for (AlbumTextItem txt : texts) {
            if (!TextUtils.isEmpty(txt.text)) {

                txt.paint.getTextBounds(txt.text, 0, txt.text.length(), bounds);
                txt.textWidth = bounds.width();
                txt.textHeight = bounds.height();

                if ((x >= txt.x && x <= txt.x + txt.textWidth) && (y >= txt.y + bounds.top && y <= txt.y + bounds.bottom)) {
                    selected = txt;
                }
            }
        }
        return selected;
    }

    /**
     * Passes the current pattern to setBgPattern, which copies it onto itself, so the only effect
     * is re-applying the background resource before the redraw.
     */
    public final void redrawBgPattern() {
        setBgPattern(this.bgPattern);
        invalidate();
    }


    /**
     * Rotates only the item currently being dragged, and does nothing once ACTION_UP has cleared
     * it.
     */
    public final void setSelectedRotation(float rotation) {
        if (this.selectedImage != null) {
            this.selectedImage.rotate(rotation);
            invalidate();
        }
    }


    @Override
    public final void handlePhotoEditClick(View view) {
        // Every action finds its target again at the last touch point instead of using
        // selectedImage, which ACTION_UP clears. That lookup can also bring a photo to the front.
        switch (view.getId()) {
            case R.id.zoom_in: {
                selectedImage = getImageAt(touchX, touchY);
                if (selectedImage != null) {
                    selectedImage.zoomIn();
                    canvasRequestListener.markUnsaved();
                    invalidate();
                }
            }
            break;

            case R.id.zoom_out: {
                selectedImage = getImageAt(this.touchX, touchY);
                if (this.selectedImage != null) {
                    selectedImage.zoomOut();
                    canvasRequestListener.markUnsaved();
                    invalidate();
                }
            }
            break;

            case R.id.rotate_image: {
                if (canvasRequestListener != null) {
                    dismissPopup();
                    selectedImage = getImageAt(touchX, touchY);
                    if (selectedImage != null) {
                        // The rotate control gets the absolute value, so a rotation of -30 is
                        // shown as 30.
                        canvasRequestListener.showRotateControl(Math.abs(selectedImage.rotation));
                        invalidate();
                    }
                }
            }
            break;

            case R.id.edit_image: {
                selectedImage = getImageAt(touchX, touchY);
                if (selectedImage != null) {
                    final String absolutePath = selectedImage.path;
                    File imagePath = new File(absolutePath);
                    // Builds external storage/PhotoAlbum/aviary_images/file name, creating each
                    // folder in turn because mkdir makes only one level.
                    aviaryImagesPath = Environment.getExternalStorageDirectory().toString() + "/PhotoAlbum";
                    File photoAlbumFolder = new File(aviaryImagesPath);
                    if (!photoAlbumFolder.exists()) {
                        photoAlbumFolder.mkdir();
                    }
                    aviaryImagesPath += "/aviary_images";
                    File aviaryImagesFolder = new File(aviaryImagesPath);
                    if (!aviaryImagesFolder.exists()) {
                        aviaryImagesFolder.mkdir();
                    }
                    aviaryImagesPath += "/" + imagePath.getName();
                    if (canvasRequestListener != null) {
                        // The target path keeps the source file's name, so two photos with the
                        // same file name map to the same target.
                        canvasRequestListener.onEditPhoto(selectedImage, aviaryImagesPath);
                    }
                }
                dismissPopup();
            }
            break;

            case R.id.set_as_cover_image: {
                selectedImage = getImageAt(touchX, touchY);
                if (selectedImage != null) {
                    if (canvasRequestListener != null) {
                        canvasRequestListener.setAsCoverImage(selectedImage);
                        dismissPopup();
                        invalidate();
                    }
                }

            }
            break;

            case R.id.delete_photo: {
                selectedImage = getImageAt(touchX, touchY);
                if (selectedImage != null) {

                    // The bitmap is freed before the item leaves its list, and onDraw skips
                    // recycled bitmaps.
                    selectedImage.recycle();
                    long id = selectedImage.id;

                    // Photos and clip arts are told apart by list membership, and each kind goes
                    // to its own listener call. Removal from the list happens only when a listener
                    // is set.
                    if (images.contains(selectedImage)) {
                        if (canvasRequestListener != null) {
                            images.remove(selectedImage);
                            canvasRequestListener.removeAlbumPic(id);
                        }
                    } else if (clipArts.contains(selectedImage)) {
                        if (canvasRequestListener != null) {
                            clipArts.remove(selectedImage);
                            canvasRequestListener.deleteClipArt(id);
                        }
                    }

                    dismissPopup();
                    invalidate();
                }
            }
            break;
            default:
                break;
        }
    }


    public final void setSelectedText(AlbumTextItem selectedText) {
        this.selectedText = selectedText;
        invalidate();
    }

    /**
     * Keeps the given lists themselves, not copies, so later edits here also change the caller's
     * lists.
     */
    public final void loadAlbum(ArrayList<AlbumPhotoItem> imageList, ArrayList<AlbumTextItem> textList, ArrayList<AlbumPhotoItem> clipArtList, AlbumPageInfo canvasPage) {
        images = imageList;
        texts = textList;
        clipArts = clipArtList;
        if (canvasPage == null) {
            bgPattern = new AlbumPageInfo(R.drawable.pattern_p0, R.drawable.album_page_default_bg, 0, false);
        } else {
            bgPattern = canvasPage;
        }

        // Each photo gets the view's context and is reloaded at its stored size before any saved
        // edit is re-applied.
        for (AlbumPhotoItem img : images) {
            img.context = getContext();
            img.resize(img.width, img.height);
            // Only one restore call runs per photo, chosen by flag bits in this order:
            // restoreRotation, then restoreFlip, then restore.
            if ((img.flags & 0x64) > 1) {
                img.restoreRotation();
            } else if ((img.flags & 0xa) > 1) {
                img.restoreFlip();
            } else if ((img.flags & 0x1) == 1) {
                img.restore();
            }
        }

        for (AlbumPhotoItem clipArt : clipArts) {
            clipArt.loadScaled(clipArt.width, clipArt.height);
        }
    }

    /**
     * Frees every bitmap before emptying the lists. Because loadAlbum keeps the caller's lists,
     * those are emptied too.
     */
    public final void clearAlbum() {
        for (AlbumPhotoItem img : images) {
            img.recycle();
            img.ready = false;
        }

        for (AlbumPhotoItem clipArt : clipArts) {
            clipArt.recycle();
            clipArt.ready = false;
        }
        images.clear();
        texts.clear();
        clipArts.clear();

        // setting full background
        setBackgroundResource(R.drawable.album_page_default_bg);
        // A new default page object replaces bgPattern, so an object handed out earlier by
        // getBGPattern no longer follows the canvas.
        bgPattern = new AlbumPageInfo(R.drawable.pattern_p0, R.drawable.album_page_default_bg, 0, false);
        invalidate();
    }


    @Override
    public final void handleTextEditClick(View view) {
        // As with the photo actions, the text is found again at the last touch point.
        switch (view.getId()) {
            case R.id.edit_text:
                if (canvasRequestListener != null) {
                    selectedText = getTextAt(touchX, touchY);
                    if (selectedText != null) {
                        canvasRequestListener.onTextChanged(selectedText);
                    }
                }
                break;
            case R.id.delete_text:
                selectedText = getTextAt(touchX, touchY);
                if (selectedText != null) {
                    if (canvasRequestListener != null) {
                        // The text leaves the local list even without a listener; only the delete
                        // request needs one.
                        canvasRequestListener.deleteText(selectedText.textId);
                    }
                    texts.remove(selectedText);
                }

                selectedText = null;
                invalidate();
                break;

        }

        // The popup closes after either action, and also for any other view id.
        dismissPopup();
    }

    /**
     * Copies typeface, font index and colour from a template onto the text under the last touch
     * point. The string and position of that text are kept.
     */
    public final void applyTextAttributes(AlbumTextItem selectedTextTemp) {
        selectedText = getTextAt(touchX, touchY);
        if (selectedText != null) {
            selectedText.setTypeface(selectedTextTemp.typeface);
            selectedText.fontIndex = selectedTextTemp.fontIndex;
            selectedText.color = selectedTextTemp.color;
            invalidate();
        }
    }


    /**
     * Returns the object that setBgPattern writes into, not a copy.
     */
    public AlbumPageInfo getBGPattern() {
        return bgPattern;
    }

    public ArrayList<AlbumPhotoItem> getClipArts() {
        return clipArts;
    }

    /**
     * Get image list.
     *
     * @return image list in this album
     */
    public ArrayList<AlbumPhotoItem> getImages() {
        return images;
    }

    /**
     * Creates a text a third of the way across and half way down the page, makes it the selected
     * text and adds it to the page list.
     */
    public AlbumTextItem getNewText() {
        this.selectedText = new AlbumTextItem(canvasWidth / 3, canvasHeight / 2);
        this.selectedText.color = 0;
        this.selectedText.typeface = Typeface.DEFAULT_BOLD;
        this.selectedText.editable = true;
        this.selectedText.context = getContext();
        this.selectedText.pageWidth = this.canvasWidth;
        this.selectedText.pageHeight = this.canvasHeight;
        this.texts.add(this.selectedText);
        return this.selectedText;
    }

    public ArrayList<AlbumTextItem> getTexts() {
        return texts;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lastY;

        // Tiles start at the top-left corner and step by the bitmap size while they start inside
        // the canvas. A 500-wide canvas with a 200-wide tile gets tiles at 0, 200 and 400, and the
        // last one is cut off at the edge.
        if (tilePattern && patternBitmap != null && !patternBitmap.isRecycled()) {
            lastY = 0;
            for (; lastY < this.canvasHeight; lastY += patternBitmap.getHeight()) {
                for (float lastX = 0; lastX < this.canvasWidth; lastX += patternBitmap.getWidth()) {
                    canvas.drawBitmap(patternBitmap, lastX, lastY, tilePaint);
                }
            }
        }

        for (AlbumPhotoItem currentImage : this.images) {
            if (currentImage.bitmap == null || currentImage.bitmap.isRecycled()) {
                continue;
            }
            // The matrix is rebuilt from the item's position and rotation on every draw.
            currentImage.matrix.reset();
            currentImage.matrix.postTranslate(currentImage.x, currentImage.y);
            float targetX = ((float) currentImage.x + (float) currentImage.width);
            float targetY = ((float) currentImage.y + (float) currentImage.height);
            // The pivot works out to the centre of the box: x 100 and width 200 give (300 + 100) /
            // 2 = 200.
            currentImage.matrix.postRotate(currentImage.rotation, (targetX + currentImage.x) / 2f, (targetY + currentImage.y) / 2f);
            if (currentImage.shadowBitmap != null && !currentImage.shadowBitmap.isRecycled()) {
                currentImage.shadowMatrix.reset();
                // The shadow sits 5 pixels up and left but turns about the same centre as the
                // photo, so both stay aligned when rotated.
                currentImage.shadowMatrix.postTranslate(currentImage.x - 5f, currentImage.y - 5f);
                float targetShadowX = ((float) currentImage.x + (float) currentImage.width);
                float targetShadowY = ((float) currentImage.y + (float) currentImage.height);
                currentImage.shadowMatrix.postRotate(currentImage.rotation, (targetShadowX + currentImage.x) / 2f, (targetShadowY + currentImage.y) / 2f);
                canvas.drawBitmap(currentImage.shadowBitmap, currentImage.shadowMatrix, currentImage.shadowPaint);
            }

            canvas.drawBitmap(currentImage.bitmap, currentImage.matrix, currentImage.paint);
        }

        for (AlbumPhotoItem currentImage : this.clipArts) {
            if (currentImage.bitmap == null || currentImage.bitmap.isRecycled()) {
                continue;
            }
            currentImage.matrix.reset();
            currentImage.matrix.postTranslate(currentImage.x, currentImage.y);
            float targetX = ((float) currentImage.x + (float) currentImage.width);
            float targetY = ((float) currentImage.y + (float) currentImage.height);
            currentImage.matrix.postRotate(currentImage.rotation, (targetX + currentImage.x) / 2f, (targetY + currentImage.y) / 2f);
            // Clip arts share one paint and get no shadow.
            canvas.drawBitmap(currentImage.bitmap, currentImage.matrix, clipArtPaint);
        }

        for (AlbumTextItem currentText : this.texts) {
            if (TextUtils.isEmpty(currentText.text)) {
                continue;
            }
            // getTextAt measures with this same paint, so its hit boxes use the size set by the
            // most recent draw; y is the baseline.
            currentText.paint.setTextSize(currentText.textSize);
            canvas.drawText(currentText.text, currentText.x, currentText.y, currentText.paint);
        }
    }

    @Override
    protected void onFinishInflate() {
        // These objects are built here rather than in a constructor, so they exist only for a
        // canvas inflated from a layout. Both popups send their button clicks back to this view.
        this.gestureListener = new CanvasGestureListener(this);
        this.gestureDetector = new GestureDetector(this.gestureListener);
        this.textEditCtrlPopup = (TextEditCtrlPopupView) inflate(getContext(), R.layout.text_edit_ctrl_popup, null);
        this.textEditCtrlPopup.setOnEditCtrlsClickListener(this);
        this.photoEditCtrlPopup = (PhotoEditCtrlPopupView) inflate(getContext(), R.layout.photo_edit_ctrl_pop_up, null);
        this.photoEditCtrlPopup.setOnEditCtrlsClickListener(this);

        super.onFinishInflate();
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout whose right or bottom edge is not positive keeps the previous size.
        if (right > 0 && bottom > 0) {
            this.canvasWidth = getWidth();
            this.canvasHeight = getHeight();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed whether or not editing is on, so views behind this one never see
        // it.
        if (editable) {
            if (canvasRequestListener != null) {
                canvasRequestListener.dismissPopup();
            }
            // The gesture detector sees each event before the drag handling below.
            this.gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchX = (int) event.getX();
                    this.touchY = (int) event.getY();
                    // A text wins over images at the same point. An image is looked up only when
                    // no text is hit, and that lookup may bring a photo to the front.
                    this.selectedText = getTextAt(touchX, touchY);
                    if (this.selectedText != null) {
                        // The grab offset keeps the finger on the same spot of the item: touching
                        // at 150 on an item at x 100 stores 50, and a move to 300 puts the item at
                        // 250.
                        this.textOffsetX = touchX - this.selectedText.x;
                        this.textOffsetY = touchY - this.selectedText.y;
                    } else {
                        this.selectedImage = getImageAt(touchX, touchY);
                        if (this.selectedImage != null) {
                            this.dragOffsetX = touchX - this.selectedImage.x;
                            this.dragOffsetY = touchY - this.selectedImage.y;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    this.touchX = (int) event.getX();
                    this.touchY = (int) event.getY();
                    // The touch point is kept for the popup actions. Both selections are dropped,
                    // so later moves drag nothing until a new ACTION_DOWN.
                    this.selectedImage = null;
                    this.selectedText = null;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // These calls run for every move event, even when nothing is selected, so any
                    // move marks the album unsaved.
                    if (canvasRequestListener != null) {
                        canvasRequestListener.hideRotateControl();
                        canvasRequestListener.markUnsaved();
                        canvasRequestListener.hideTextControl();
                    }

                    this.touchX = (int) event.getX();
                    this.touchY = (int) event.getY();
                    if (this.selectedImage != null) {
                        this.selectedImage.x = this.touchX - this.dragOffsetX;
                        this.selectedImage.y = this.touchY - this.dragOffsetY;
                        // The drag offset is also stored on the photo itself.
                        this.selectedImage.lastDragX = this.dragOffsetX;
                        this.selectedImage.lastDragY = this.dragOffsetY;
                        invalidate();
                    }

                    if (this.selectedText != null) {
                        this.selectedText.x = this.touchX - this.textOffsetX;
                        this.selectedText.y = this.touchY - this.textOffsetY;
                        invalidate();
                    }
                    break;
            }
            return true;
        }

        return true;
    }

    /**
     * Copies the fields into the existing bgPattern instead of keeping pageInfo, so holders of the
     * object from getBGPattern see the change.
     */
    public void setBgPattern(AlbumPageInfo pageInfo) {
        this.bgPattern.backgroundRes = pageInfo.backgroundRes;
        this.bgPattern.patternRes = pageInfo.patternRes;
        this.bgPattern.tint = pageInfo.tint;
        this.bgPattern.tiled = pageInfo.tiled;
        this.bgPattern.backgroundIndex = pageInfo.backgroundIndex;
        setBackgroundResource(pageInfo.backgroundRes);
    }

    /**
     * Set listener for album events.
     *
     * @param listener receiver of the canvas requests
     */
    public void setCanvasRequestListener(CanvasRequestListener listener) {
        canvasRequestListener = listener;
    }

    /**
     * Null is ignored. The page size is set before init, then the clip art goes to a random spot
     * in the top half: a 1000 x 800 canvas and a 200 x 100 item give x from 0 to 800 and y from 0
     * to 300.
     */
    public void setClipArt(AlbumPhotoItem clipArt) {
        if (clipArt != null) {
            clipArt.pageWidth = canvasWidth;
            clipArt.pageHeight = canvasHeight;
            clipArt.context = getContext();
            clipArt.init();

            Point point = randomPoint(this.canvasWidth, this.canvasHeight / 2, clipArt.width, clipArt.height);
            clipArt.x = point.x;
            clipArt.y = point.y;

            clipArts.add(clipArt);
            invalidate();
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setImage(AlbumPhotoItem image) {
        // The photo joins the list before the size check, so a photo added before the first layout
        // stays in the list unsized and unplaced.
        images.add(image);

        int panelCount = images.size();

        if (this.canvasHeight == 0 || this.canvasWidth == 0 || panelCount == 0)
            return;

        // A new photo takes 60% of the width and 50% of the height. A 1000 x 800 canvas gives 600
        // x 400, which leaves random corners from 0 to 400 on both axes.
        image.width = (this.canvasWidth * 60) / 100;
        image.height = (this.canvasHeight * 50) / 100;
        image.pageWidth = this.canvasWidth;
        image.pageHeight = this.canvasHeight;
        image.matrix.postTranslate(image.x, image.y);
        image.resize(image.width, image.height);

        Point point = randomPoint(this.canvasWidth, this.canvasHeight, image.width, image.height);
        // A nonzero stored position is kept; zero on an axis means a random value is picked for
        // that axis.
        image.x = (image.x != 0) ? image.x : point.x;
        image.y = (image.y != 0) ? image.y : point.y;
        image.shadowPaint.setFilterBitmap(true);
        image.shadowPaint.setAntiAlias(true);
        image.paint.setFilterBitmap(true);
        image.paint.setAntiAlias(true);
        invalidate();
        // showing hint
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The tip appears only once, because the flag is written before the dialog opens.
        boolean photoEditHelpShown = pref.getBoolean("isPhotoEditHelpShown", false);
        if (!photoEditHelpShown) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("isPhotoEditHelpShown", true);
            editor.commit();
            AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
            alert.setTitle(getResources().getString(R.string.photo_edit_tip));
            alert.setMessage(getResources().getString(R.string.how_to_get_photo_edit_ctrls));
            alert.setPositiveButton(getResources().getString(R.string.ok), null);
            alert.show();
        }
    }

    /**
     * Replaces the list reference, and the given list is used directly.
     */
    public void setText(ArrayList<AlbumTextItem> texts) {
        this.texts = texts;
        invalidate();
    }
}
