/*
 * Robolectric tests for the about, help and test screens. The about and help screens are reached
 * the way a user reaches them, by tapping a button on the album list. Two helpers check the linked
 * fields: one asserts a field carries exactly one underline and returns its text, the other taps a
 * view and returns the address of the view intent it starts. The support address is checked both
 * with a composer available and with none to start.
 */
package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveno.photoalbums.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpActivityTest {

	/**
	 * Opens the album list, taps the given button and returns the screen that the tap starts.
	 */
	private static <T extends Activity> T open(Class<T> screen, int button) {
		return TestSupport.openFrom(Robolectric.setupActivity(AlbumListActivity.class), button,
				screen);
	}

	private static String link(Activity activity, int id) {
		CharSequence text = ((TextView) activity.findViewById(id)).getText();
		// Exactly one underline span must cover the field, which is what marks it as a link.
		assertEquals(1, ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length);
		return text.toString();
	}

	/** Taps a view and returns the web address that it opens. */
	private static String opened(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Each tap is expected to start exactly one activity, so the next started intent is the
		// one this tap produced.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	@Test
	public void aboutShowsLinksAndVersionAndOpensThem() {
		AboutActivity about = open(AboutActivity.class, R.id.about_us1);
		ImageView logo = about.findViewById(R.id.aviary_logo);
		assertEquals(R.drawable.aviary_logo_big, shadowOf(logo.getDrawable()).getCreatedFromResId());
		String website = "http://www.example.com/photoalbums";
		assertEquals(website, link(about, R.id.web_address_field));
		assertEquals("Version 1.0",
				((TextView) about.findViewById(R.id.version_field)).getText().toString());
		assertEquals("support@example.com", link(about, R.id.support_email_field));
		assertEquals(website, opened(about, R.id.web_address_field));
		assertEquals("http://www.example.com/editor", opened(about, R.id.aviary_logo));

		// The composer is started for a result, so it is read from the started-for-result queue
		// rather than the plain one.
		about.findViewById(R.id.support_email_field).performClick();
		Intent mail = shadowOf(about).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Photo Albums feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void supportTapWithoutMailAppShowsToast() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		// Makes starting an intent that no activity resolves fail, as on a device without a mail
		// app, so the activity must fall back to a toast.
		shadowOf(about.getApplication()).checkActivities(true);
		about.findViewById(R.id.support_email_field).performClick();
		assertEquals("Could not launch email composer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpSeeMoreOpensHelpPage() {
		HelpActivity help = open(HelpActivity.class, R.id.help1);
		assertEquals("See more online", link(help, R.id.see_more_fld));
		assertEquals("http://www.example.com/photoalbums/help", opened(help, R.id.see_more_fld));
	}

	@Test
	public void testActivityShowsTestLayout() {
		// The content frame's first child is the inflated layout, whose first child is the label
		// checked below.
		ViewGroup content = Robolectric.setupActivity(TestActivity.class)
				.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertEquals("Test screen", ((TextView) layout.getChildAt(0)).getText().toString());
	}
}
