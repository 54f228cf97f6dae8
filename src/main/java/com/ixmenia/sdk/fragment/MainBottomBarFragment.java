/*
 * Builds the main editing tool bar: a horizontally scrolling row of buttons whose clicks either
 * swap a tool fragment into the host's bottom-bar container or start a separate editing activity.
 * onCreateView inflates the row and may restyle it. It then hides the tools listed in the
 * arguments, and only after that wires click handling onto the buttons still visible. Each editing
 * click also writes a tool number into the host's toolType field, and the activity-based tools
 * pass the host's HD bitmap through a static field on the target activity. The scroll offset is
 * kept in a field across pause and resume, so the row reopens where it was left.
 */
package com.ixmenia.sdk.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.activity.IxmeNiaAppsActivity;
import com.ixmenia.sdk.activity.IxmeNiaCropActivity;
import com.ixmenia.sdk.activity.IxmeNiaDrawActivity;
import com.ixmenia.sdk.activity.IxmeNiaStickerActivity;
import com.ixmenia.sdk.activity.IxmeNiaTextActivity;
import com.ixmenia.sdk.utils.ActivityStateUtils;
import com.ixmenia.sdk.utils.IconResources;

/**
 * This is a fragment shown on the bottom bar in Main page.
 * This class is used to implement button click on the bottom bar.
 */
public class MainBottomBarFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast in onCreateView, so this fragment only works when its host is IxmeNiaActivity.
     */
    private IxmeNiaActivity activity;
    private HorizontalScrollView scrollView;
    /**
     * Its direct children are the tool buttons, and their child index is what the tools-to-hide
     * argument refers to.
     */
    private LinearLayout buttonContainer;
    /**
     * Kept in the fragment instance rather than the view, so it survives the view being destroyed
     * when a tool fragment replaces this one and rebuilt when the back stack is popped.
     */
    private int scrollX;

    /**
     * Shows AdjustmentFragment configured by the int argument TYPE; for example, the contrast
     * button passes 2. The new fragment replaces whatever is in the bottom-bar container, and
     * adding the transaction to the back stack lets Back bring this bar back.
     */
    private void showAdjustmentFragment(int type) {
        AdjustmentFragment adjustmentFragment = new AdjustmentFragment();
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putInt("TYPE", type);
        adjustmentFragment.setArguments(arguments);
        fragmentTransaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, adjustmentFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Same replace-and-back-stack pattern as showAdjustmentFragment, but with no arguments; the
     * filter and frame methods below follow it too.
     */
    private void showOrientationFragment() {
        OrientationFragment orientationFragment = new OrientationFragment();
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, orientationFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showFilterFragment() {
        FilterFragment filterFragment = new FilterFragment();
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, filterFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showFrameFragment() {
        FrameFragment frameFragment = new FrameFragment();
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.ds_photo_editor_bottom_bar_fragment_container, frameFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Does nothing unless ActivityStateUtils.useAlternateIcons reports true for the host;
     * otherwise the inflated icons and buttons stay as they are. In that mode the sdk and apps
     * buttons are hidden and each tool button gets its IconResources icon as the top drawable,
     * with left, right and bottom set to 0 (none).
     */
    public void setupIcons() {
        if (!ActivityStateUtils.useAlternateIcons(activity)) {
            return;
        }

        View sdkButton = buttonContainer
                .findViewById(R.id.ds_photo_editor_btn_sdk);
        if (sdkButton != null
                && sdkButton.getVisibility() != View.GONE) {
            sdkButton.setVisibility(View.GONE);
        }

        View moreAppsButton = buttonContainer
                .findViewById(R.id.ds_photo_editor_btn_apps);
        if (moreAppsButton != null && moreAppsButton.getVisibility() != View.GONE) {
            moreAppsButton.setVisibility(View.GONE);
        }

        // These ids must exist in the container as Button views, since the results are cast and
        // used with no null check, unlike the two optional buttons above.
        Button currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_filters);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getFiltersIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_frame);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getFrameIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_round_corner);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getRoundCornerIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_exposure);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getExposureIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_contrast);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getContrastIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_vignette);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getVignetteIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_crop);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getCropIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_orientation);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getOrientationIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_saturation);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getSaturationIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_sharpness);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getSharpnessIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_warmth);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getWarmthIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_pixelate);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getPixelateIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_draw);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getDrawIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_sticker);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getStickerIcon(), 0, 0);

        currentButton = (Button) buttonContainer.findViewById(R.id.ds_photo_editor_btn_text);
        currentButton.setCompoundDrawablesWithIntrinsicBounds(0, IconResources.getTextIcon(), 0, 0);
    }

    /**
     * Dispatches on the clicked view's id. The first eleven branches open an in-place tool
     * fragment. Crop, sticker, text and draw start activities for a result with distinct request
     * codes (3, 1, 2, 4), and the last two start activities without a result. Every editing branch
     * sets activity.toolType to a tool-specific number, while the sdk and apps branches leave it
     * unchanged.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ds_photo_editor_btn_contrast) {
            showAdjustmentFragment(2);
            activity.toolType = 5;
        } else if (id == R.id.ds_photo_editor_btn_saturation) {
            showAdjustmentFragment(3);
            activity.toolType = 9;
        } else if (id == R.id.ds_photo_editor_btn_exposure) {
            showAdjustmentFragment(1);
            activity.toolType = 4;
        } else if (id == R.id.ds_photo_editor_btn_warmth) {
            showAdjustmentFragment(5);
            activity.toolType = 11;
        } else if (id == R.id.ds_photo_editor_btn_round_corner) {
            showAdjustmentFragment(6);
            activity.toolType = 3;
        } else if (id == R.id.ds_photo_editor_btn_pixelate) {
            showAdjustmentFragment(7);
            activity.toolType = 12;
        } else if (id == R.id.ds_photo_editor_btn_sharpness) {
            showAdjustmentFragment(8);
            activity.toolType = 10;
        } else if (id == R.id.ds_photo_editor_btn_vignette) {
            showAdjustmentFragment(9);
            activity.toolType = 6;
        } else if (id == R.id.ds_photo_editor_btn_orientation) {
            showOrientationFragment();
            activity.toolType = 8;
        } else if (id == R.id.ds_photo_editor_btn_filters) {
            showFilterFragment();
            activity.toolType = 1;
        } else if (id == R.id.ds_photo_editor_btn_frame) {
            showFrameFragment();
            activity.toolType = 2;
        } else if (id == R.id.ds_photo_editor_btn_crop) {

            // Clears the host's static intentResult before launching, then hands over the
            // full-resolution bitmap through the target's static original field instead of the
            // Intent. Because startActivityForResult is called on the activity, the result with
            // code 3 goes to the activity's onActivityResult, not to this fragment.
            IxmeNiaActivity.intentResult = null;
            IxmeNiaCropActivity.original = activity.getHdBitmap();
            Intent cropIntent = new Intent(activity, IxmeNiaCropActivity.class);
            activity
                    .startActivityForResult(cropIntent, 3);
            activity.toolType = 7;
        } else if (id == R.id.ds_photo_editor_btn_sticker) {

            // Same static hand-off as crop, with request code 1.
            IxmeNiaActivity.intentResult = null;
            IxmeNiaStickerActivity.original = activity.getHdBitmap();
            Intent stickerIntent = new Intent(activity, IxmeNiaStickerActivity.class);
            activity
                    .startActivityForResult(stickerIntent, 1);
            activity.toolType = 14;
        } else if (id == R.id.ds_photo_editor_btn_text) {

            // Same static hand-off, with request code 2.
            IxmeNiaActivity.intentResult = null;
            IxmeNiaTextActivity.original = activity.getHdBitmap();
            Intent textIntent = new Intent(activity, IxmeNiaTextActivity.class);
            activity.startActivityForResult(textIntent, 2);
            activity.toolType = 15;
        } else if (id == R.id.ds_photo_editor_btn_draw) {

            // Same static hand-off, with request code 4.
            IxmeNiaActivity.intentResult = null;
            IxmeNiaDrawActivity.original = activity.getHdBitmap();
            Intent drawIntent = new Intent(activity, IxmeNiaDrawActivity.class);
            activity
                    .startActivityForResult(drawIntent, 4);
            activity.toolType = 13;
        } else if (id == R.id.ds_photo_editor_btn_sdk) {
            // Opens the page in whichever installed app handles ACTION_VIEW for that URI.
            Intent i = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.imaging-kit.example/"));
            activity.startActivity(i);
        } else if (id == R.id.ds_photo_editor_btn_apps) {
            Intent i = new Intent(activity, IxmeNiaAppsActivity.class);
            activity.startActivity(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ds_photo_editor_main_bottom_bar, container, false);
        activity = (IxmeNiaActivity) getActivity();
        scrollView= (HorizontalScrollView) view.findViewById(R.id.ds_photo_editor_main_bottom_bar_scroll_view);
        buttonContainer = (LinearLayout) view.findViewById(R.id.ds_photo_editor_main_bottom_bar_button_container);
        // Runs before the listener loop, so any button it hides gets no click listener.
        setupIcons();

        // The creator must set arguments, because getArguments() is used without a null check. A
        // missing or empty int array leaves every button visible.
        Bundle arguments = getArguments();
        int[] toolsToHide = arguments.getIntArray("ds_photo_editor_tools_to_hide");

        // Each tool number is used as the index of its button in the container
        if (toolsToHide != null && toolsToHide.length > 0) {
            // Values below 1 or above 15 are skipped, so child 0 can never be hidden this way. For
            // example, {3, 20} hides the fourth child and ignores 20, and a repeated value just
            // hides the same child again.
            for (int i = 0; i < toolsToHide.length; i++) {
                int toolToHide = toolsToHide[i];
                if (toolToHide < 1 || toolToHide > 15)
                    continue;
                View viewToHide = buttonContainer.getChildAt(toolToHide);
                if (viewToHide != null)
                    viewToHide.setVisibility(View.GONE);
            }
        }

        // Only children still visible at this point get this fragment as their listener, so a
        // hidden button stays inert even if it is made visible later.
        for (int i = 0; i < buttonContainer.getChildCount(); i++) {
            View childAt = buttonContainer.getChildAt(i);
            if (childAt.getVisibility() != View.GONE)
                childAt.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captured while the view still exists, because the replace transactions above destroy
        // this view and onCreateView builds a new one at offset 0.
        scrollX = scrollView.getScrollX();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved offset to the rebuilt scroll view; on the first resume scrollX is
        // still 0.
        scrollView.setScrollX(scrollX);
    }

}
