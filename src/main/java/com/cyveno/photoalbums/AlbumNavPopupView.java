package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

/**
 * @description A custom view used as pop-up window appearing in the album page view
 * for specific navigation actions like <b> previous page, next page,
 * add page, remove page & set page as cover </b>
 *
 */
public class AlbumNavPopupView extends RelativeLayout implements View.OnClickListener {

    /**
     * Stays null until a listener is set; clicks in the meantime are ignored.
     */
    private NavigationItemClickListener navigationListener;

    public void setNavigationItemClickListener(NavigationItemClickListener listener) {
        this.navigationListener = listener;
    }

    public AlbumNavPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View clickedView) {
        if (navigationListener != null) {
            // The clicked view's id is passed on as the action code, so listeners switch on these
            // same ids.
            navigationListener.onNavigationAction(clickedView.getId());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All five ids must exist in the inflated layout, or findViewById returns null and this
        // line throws.
        findViewById(R.id.nav_prvs_page).setOnClickListener(this);
        findViewById(R.id.nav_next_page).setOnClickListener(this);
        findViewById(R.id.nav_add_page).setOnClickListener(this);
        findViewById(R.id.nav_rem_page).setOnClickListener(this);
        findViewById(R.id.nav_set_as_cover).setOnClickListener(this);
    }
}
