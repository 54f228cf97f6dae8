/*
 * Text view that loads its font from an asset path given in the layout's typeface attribute.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

public class TypefacedTextView extends TextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor preview, where the attribute is not read and the default
        // font shows.
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
            String typefaceAssetPath = ta.getString(R.styleable.TypefacedTextView_typeface);
            // Only the typeface attribute is read before recycling. Without it, the default
            // typeface stays.
            ta.recycle();
            if (typefaceAssetPath != null) {
                // The path is resolved relative to the app's assets folder.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), typefaceAssetPath);
                setTypeface(typeface);
            }

        }
    }

}
