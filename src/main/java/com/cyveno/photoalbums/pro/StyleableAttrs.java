package com.cyveno.photoalbums.pro;

/**
 * Hands on the styleable array that aapt generates for TypefacedTextView.
 */
public final class StyleableAttrs {
    public static final int[] TypefacedTextView = R.styleable.TypefacedTextView;
}
