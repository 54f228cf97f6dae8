/*
 * A relative layout for one album page that, once inflated, keeps a reference to its child
 * LinearLayout with id album_page_holder.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyveno.photoalbums.pro.R;

/**
 * This class defines a view that represents a single Album page.
 *
 */
public class AlbumPageView extends RelativeLayout {

    /**
     * Null until onFinishInflate runs; the cast there fails if that id is not a LinearLayout.
     */
    LinearLayout holder;

    public AlbumPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlbumPageView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        holder = (LinearLayout) findViewById(R.id.album_page_holder);
    }
}
