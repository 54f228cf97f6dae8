/*
 * Starts the home screen under Robolectric and prints the visible texts of it and of the two
 * screens its New album and My albums buttons start. Each openFrom call also asserts that the tap
 * started the expected activity class, so a wrong target fails the test instead of printing.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Prints the texts that a screen shows, one line each, as the README's start command does.
	 */
	static void printScreen(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		printTexts(activity.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		// An invisible or gone group is skipped along with all its children, even children that
		// are themselves visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("[" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void launcherOpensNewAlbumAndAlbumList() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		printScreen(home);
		printScreen(TestSupport.openFrom(home, R.id.new_album_button, AlbumCreateActivity.class));
		printScreen(TestSupport.openFrom(home, R.id.my_albums_button, AlbumListActivity.class));
	}
}
