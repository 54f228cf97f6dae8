/*
 * Drives FacebookPostActivity with a green 480x762 page image: the logged-out and logged-in
 * layouts, the publish-permission prompt, successful and failed uploads, and a pending post that
 * outlives re-creation of the screen. An upload is seen through the progress dialog, the result
 * dialog, and the files left under the app's facebook directory. Each test clears the active
 * Session in setUp, so a login from an earlier test does not carry over.
 */
package com.cyveno.photoalbums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.cyveno.photoalbums.pro.R;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FacebookPostActivityTest {

	private String page;

	@Before
	public void setUp() throws Exception {
		TestSupport.runTasksInline();
		// The stand-in's active session is static: each test starts with none, as a new app does.
		Session.setActiveSession(null);
		// a shared page, at the largest size that sharing writes
		page = TestSupport.writeImage("PhotoAlbum/share/share_1.jpeg", Color.GREEN, 480, 762);
	}

	/**
	 * Started as AlbumViewActivity.openFacebookPost starts it.
	 */
	private ActivityController<FacebookPostActivity> start() {
		// The image path is the only extra the activity receives. setup() runs the activity
		// through its create-to-resume steps.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookPostActivity.class)
				.putExtra("imagePath", page);
		return Robolectric.buildActivity(FacebookPostActivity.class, intent).setup();
	}

	/**
	 * Logs in and taps post at once, which leaves the permission question as the latest dialog.
	 */
	private static FacebookPostActivity loggedInPost(FacebookPostActivity activity) {
		activity.findViewById(R.id.login_button).performClick();
		activity.findViewById(R.id.postPhotoButton).performClick();
		return activity;
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		TestSupport.idle();
	}

	private static void assertDialog(String title, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
	}

	/**
	 * The directory does not exist until something is stored, and list() then returns null. That
	 * case is turned into an empty array, so zero counts work without the directory.
	 */
	private static String[] stored(FacebookPostActivity activity) {
		String[] files = new File(activity.getFilesDir(), "facebook").list();
		return files == null ? new String[0] : files;
	}

	/** The page's image leaves room for the info text below it. */
	@Test
	public void loggedOutShowsImageAndInfoWithoutPostButton() {
		FacebookPostActivity activity = start().get();
		TestSupport.idle();
		assertNotNull(((ImageView) activity.findViewById(R.id.post_image)).getDrawable());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.post_info).getVisibility());
		assertTrue(activity.findViewById(R.id.post_info).getHeight() > 0);
		assertEquals(View.GONE, activity.findViewById(R.id.postPhotoButton).getVisibility());
	}

	@Test
	public void logInShowsPostButtonAndKeepsUser() {
		FacebookPostActivity activity = start().get();
		activity.findViewById(R.id.login_button).performClick();
		TestSupport.idle();
		assertNotNull(activity.user);
		assertEquals(View.GONE, activity.findViewById(R.id.post_info).getVisibility());
		View post = activity.findViewById(R.id.postPhotoButton);
		assertTrue(post.isEnabled());
		assertEquals(View.VISIBLE, post.getVisibility());
		assertTrue(post.getHeight() > 0);
	}

	/**
	 * The first post asks for publish permission; once granted the photo is uploaded with the
	 * progress shown and then closed. A second post, with permission held, uploads without asking.
	 */
	@Test
	public void postAsksPermissionThenUploadsWithSuccess() {
		FacebookPostActivity activity = loggedInPost(start().get());
		press(DialogInterface.BUTTON_POSITIVE);
		// The progress dialog showed the posting message and has been dismissed by the time the
		// success dialog is up.
		assertEquals("Posting picture…", shadowOf(activity.progressDialog).getMessage().toString());
		assertTrue(shadowOf(activity.progressDialog).hasBeenDismissed());
		assertDialog("Success", "Your page was posted.");
		String[] files = stored(activity);
		assertEquals(1, files.length);
		File photo = new File(activity.getFilesDir(), "facebook/" + files[0]);
		// Exactly one file is stored, and it keeps the source's width of 480.
		assertEquals(480, BitmapFactory.decodeFile(photo.getPath()).getWidth());

		// With permission already held, the second post shows the progress dialog straight away
		// and no new prompt comes up.
		press(DialogInterface.BUTTON_POSITIVE);
		activity.findViewById(R.id.postPhotoButton).performClick();
		assertSame(activity.progressDialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void refusedPermissionIsCancelledAndPostsNothing() {
		FacebookPostActivity activity = loggedInPost(start().get());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertDialog("Cancelled", "Permission not granted");
		// Refusing clears the pending action and never creates a progress dialog.
		assertEquals(FacebookPendingAction.NONE, activity.pendingAction);
		assertNull(activity.progressDialog);
		assertEquals(0, stored(activity).length);
	}

	@Test
	public void uploadErrorShowsErrorDialog() {
		FacebookPostActivity activity = loggedInPost(start().get());
		// The source image is deleted before permission is granted, so the upload finds no photo.
		// The progress dialog is not left showing.
		new File(page).delete();
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(activity.progressDialog.isShowing());
		assertDialog("Error", "No photo to upload");
		assertEquals(0, stored(activity).length);
	}

	/**
	 * The screen is re-created while the permission is asked; the new screen posts once granted.
	 */
	@Test
	public void pendingPostSurvivesRecreation() {
		ActivityController<FacebookPostActivity> controller = start();
		loggedInPost(controller.get());
		// Keeps the prompt shown by the first instance, because its button is pressed only after
		// re-creation.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		FacebookPostActivity activity = controller.recreate().get();
		// The re-created activity still holds POST_PHOTO, so granting permission on the old prompt
		// posts from the new screen.
		assertEquals(FacebookPendingAction.POST_PHOTO, activity.pendingAction);
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle();
		assertDialog("Success", "Your page was posted.");
		assertEquals(1, stored(activity).length);
	}
}
