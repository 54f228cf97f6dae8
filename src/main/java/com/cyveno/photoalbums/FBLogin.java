/*
 * Facebook LoginButton subclass that only forwards the two inflation constructors.
 */
package com.cyveno.photoalbums;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.widget.LoginButton;

public class FBLogin extends LoginButton {

	public FBLogin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FBLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
