/*
 * Applies rotate and flip operations to the image being edited, driven by four buttons. On
 * creation it records the host's current drawable, takes that drawable's bitmap as a preview and
 * fetches the full-resolution bitmap. Each click runs an AsyncTask that applies the same operation
 * code to both bitmaps, keeps the full-resolution result in a static field and shows the preview
 * result in the host's main image view, so later clicks build on earlier ones. If the main image
 * view has no drawable, it shows an error toast and pops the back stack.
 */
package com.ixmenia.sdk.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.effects.BitmapEffects;
import com.ixmenia.sdk.utils.ActivityStateUtils;
import com.ixmenia.sdk.utils.IconResources;

/**
 * This is a fragment shown on the main bottom bar. This class is used to
 * implement button click in the Orientation mode.
 */
public class OrientationFragment extends Fragment implements View.OnClickListener {

    private IxmeNiaActivity activity;
    private ImageButton rotateLeftButton;
    private ImageButton rotateRightButton;
    private ImageButton flipHorizontalButton;
    private ImageButton flipVerticalButton;
    private Bitmap currentBitmap;
    /**
     * Public and static, so the full-resolution result outlives this fragment instance and is
     * visible outside it; each task replaces it during its background step.
     */
    public static Bitmap hdBitmap;

    /**
     * Must run after the four findViewById calls, since it dereferences the buttons; like the
     * bottom bar, it changes icons only when useAlternateIcons is true.
     */
    private void setButtonIcons() {
        if (!ActivityStateUtils.useAlternateIcons(activity)) {
            return;
        }
        rotateLeftButton.setImageResource(IconResources.getRotateLeftIcon());
        rotateRightButton.setImageResource(IconResources.getRotateRightIcon());
        flipHorizontalButton.setImageResource(IconResources.getFlipHorizontalIcon());
        flipVerticalButton.setImageResource(IconResources.getFlipVerticalIcon());

    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around the background step, so the
     * loading indicator covers the whole operation.
     */
    private class OrientationTask extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            activity.showLoadingIndicator();
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // The parameter is the clicked view's id. Each branch passes the same operation code
            // to rotateOrFlip for the HD and the preview bitmap, so the two stay in matching
            // orientation. Only the four buttons register this listener, so one branch matches for
            // every click that reaches here.
            int buttonCode = params[0];
            if (buttonCode == R.id.ds_photo_editor_btn_rotate_left) {
                hdBitmap = BitmapEffects.rotateOrFlip(activity, hdBitmap,
                        3);
                return BitmapEffects.rotateOrFlip(activity, currentBitmap,
                        3);
            } else if (buttonCode == R.id.ds_photo_editor_btn_rotate_right) {
                hdBitmap = BitmapEffects.rotateOrFlip(activity, hdBitmap,
                        4);
                return BitmapEffects.rotateOrFlip(activity, currentBitmap,
                        4);
            } else if (buttonCode == R.id.ds_photo_editor_btn_flip_horizontal) {
                hdBitmap = BitmapEffects.rotateOrFlip(activity, hdBitmap,
                        1);
                return BitmapEffects.rotateOrFlip(activity, currentBitmap,
                        1);
            } else if (buttonCode == R.id.ds_photo_editor_btn_flip_vertical) {
                hdBitmap = BitmapEffects.rotateOrFlip(activity, hdBitmap,
                        2);
                return BitmapEffects.rotateOrFlip(activity, currentBitmap,
                        2);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Stored so that the next click transforms this result rather than the original
            // drawable's bitmap.
            currentBitmap = result;
            activity.dsMainImageView.setImageBitmap(currentBitmap);
            activity.dismissLoadingIndicator();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A new task is created per click because an AsyncTask instance can be executed only once.
        new OrientationTask().execute(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ds_photo_editor_orientation,
                container, false);
        activity = (IxmeNiaActivity) getActivity();

        activity.updateTopbarTitle(getString(R.string.ds_photo_editor_main_bottom_bar_orientation));

        // This is cast to BitmapDrawable below, so when it is not null the main image view must
        // hold a BitmapDrawable.
        Drawable drawableMainImage = activity.dsMainImageView.getDrawable();
        if (drawableMainImage != null) {
            rotateLeftButton = (ImageButton) view
                    .findViewById(R.id.ds_photo_editor_btn_rotate_left);
            rotateRightButton = (ImageButton) view
                    .findViewById(R.id.ds_photo_editor_btn_rotate_right);
            flipHorizontalButton = (ImageButton) view
                    .findViewById(R.id.ds_photo_editor_btn_flip_horizontal);
            flipVerticalButton = (ImageButton) view
                    .findViewById(R.id.ds_photo_editor_btn_flip_vertical);
            setButtonIcons();

            rotateLeftButton.setOnClickListener(this);
            rotateRightButton.setOnClickListener(this);
            flipHorizontalButton.setOnClickListener(this);
            flipVerticalButton.setOnClickListener(this);
            // Saves the untouched drawable with the host before any rotation replaces the image
            // view's content.
            activity.saveCurrentDrawable(drawableMainImage);
            currentBitmap = ((BitmapDrawable) drawableMainImage).getBitmap();
            hdBitmap = activity.getHdBitmap();
        } else {
            Toast.makeText(
                    activity,
                    getString(R.string.ds_photo_editor_error_unknown),
                    Toast.LENGTH_LONG)
                    .show();
            // Pops the most recent back-stack entry; when opened from the bottom bar's
            // showOrientationFragment, that entry is the one that added this fragment, so the
            // bottom bar returns.
            getFragmentManager().popBackStack();
        }
        return view;
    }

}
