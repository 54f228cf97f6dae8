/*
 * Posts the album page image, passed as the "imagePath" extra, to Facebook. The post button shows
 * only while the active session is open. postPhoto records a pending action and either runs it at
 * once or requests publish permission. When the session reports an updated token,
 * onSessionStateChange runs the pending action, and a cancelled or refused permission clears it.
 * Each lifecycle callback forwards to UiLifecycleHelper, and the pending action survives
 * re-creation through the saved instance state.
 */
package com.cyveno.photoalbums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.cyveno.photoalbums.pro.R;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FacebookPostActivity extends Activity {	  	

	/**
	 * Bundle key under which onSaveInstanceState stores the pending action's enum name.
	 */
	private final static String PENDING_ACTION_BUNDLE_KEY = "com.facebook.samples.hellofacebook:PendingAction";

	private LoginButton loginButton;
	private ViewGroup contentContainer;
	public ProgressDialog progressDialog;
	private Button postButton;
	private ImageView imageView;
	private TextView infoView;
	GraphUser user;
	
	/**
	 * What to do once publish permission is granted. NONE means nothing is waiting.
	 */
	FacebookPendingAction pendingAction = FacebookPendingAction.NONE;	
	private UiLifecycleHelper uiHelper;
	private String imagePath;
		
	/**
	 * The post button and the info text are mutually exclusive: the button shows only with an open
	 * session, and the info view otherwise.
	 */
	final void updateLoginState() {
		Session session = Session.getActiveSession();
		boolean enableButtons = (session != null && session.isOpened());
		postButton.setEnabled(enableButtons);
		
		if(enableButtons) {
			infoView.setVisibility(View.GONE);
			postButton.setVisibility(View.VISIBLE);
		}
		else {
			infoView.setVisibility(View.VISIBLE);
			postButton.setVisibility(View.GONE);
		}
	}

	private static final Location DEFAULT_LOCATION = new SeattleLocation("");

	void showPublishResult(FacebookRequestError error) {
		String title;
		String alertMessage;
		// A null error means the request succeeded.
		if (error == null) {
			title = getString(R.string.success);
			alertMessage = getString(R.string.successfully_posted_post);
		} else {
			title = getString(R.string.error);
			alertMessage = error.getErrorMessage();
		}
		new AlertDialog.Builder(this).setTitle(title).setMessage(alertMessage)
				.setPositiveButton(R.string.ok, null).show();
	}

	void onSessionStateChange(SessionState state, Exception exception) {
		// Only a cancel or an authorization failure while an action is waiting shows the refusal
		// dialog and drops the action. Other exceptions fall through to the token check.
		if (pendingAction != FacebookPendingAction.NONE
				&& (exception instanceof FacebookOperationCanceledException
						|| exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(this).setTitle(R.string.cancelled)
					.setMessage(R.string.permission_not_granted)
					.setPositiveButton(R.string.ok, null).show();
			pendingAction = FacebookPendingAction.NONE;
		} else if (state == SessionState.OPENED_TOKEN_UPDATED) {
			performPendingAction();
		}
		updateLoginState();
	}

	/**
	 * The action is cleared before running, so a run that still lacks permission must re-arm it,
	 * as the else branches do.
	 */
	final void performPendingAction() {
		FacebookPendingAction action = pendingAction;
		pendingAction = FacebookPendingAction.NONE;
		switch (action) {
		case POST_PHOTO:
			
			if(hasPublishPermission()) {
				// Decodes the whole file and uploads it asynchronously with PhotoUploadCallback,
				// which gets the result.
				Bitmap imageBitmap = BitmapFactory.decodeFile(imagePath);
				Request request = Request.newUploadPhotoRequest(Session.getActiveSession(), imageBitmap, new PhotoUploadCallback(FacebookPostActivity.this));
				request.executeAsync();
				
				progressDialog = new ProgressDialog(this);
				if(progressDialog != null) {
					progressDialog.setMessage(getString(R.string.posting_picture));
					progressDialog.show();
				}
			}
			else {
				pendingAction = FacebookPendingAction.POST_PHOTO;
			}						
			break;
		case POST_STATUS_UPDATE:
			if (user != null && hasPublishPermission()) {
				final String message = getString(R.string.status_update, user.getFirstName(), (new Date().toString()));
				
				Request request = Request
						    .newStatusUpdateRequest(
						        Session.getActiveSession(), message, 
						        new StatusUpdateCallback(FacebookPostActivity.this, message));
				request.executeAsync();				
			} else {
				pendingAction = FacebookPendingAction.POST_STATUS_UPDATE;				
			}
			break;						
		}
	}

	void postPhoto() {
		Session session = Session.getActiveSession();
		if (session != null) {
			pendingAction = FacebookPendingAction.POST_PHOTO;
			if (hasPublishPermission()) {
				performPendingAction();
			} else {
				// The request's outcome comes back through the session callback, which calls
				// onSessionStateChange.
				session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this, publishPermissions));
			}
		}
	}

	static boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// Publishing requires the "publish_actions" permission on the active session. With no
		// session the answer is false.
		return session != null && session.getPermissions().contains("publish_actions");
	}		
	
	static final List<String> publishPermissions = Arrays.asList("publish_actions");
		
	private Session.StatusCallback statusCallback = new FacebookSessionCallback(this);		
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the helper pass login and permission results back to the active Facebook session.
		uiHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imagePath = getIntent().getStringExtra("imagePath");
		uiHelper = new UiLifecycleHelper(this, statusCallback);
		uiHelper.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
			// Restores what was waiting when the activity was destroyed. The key is always written
			// by onSaveInstanceState.
			pendingAction = FacebookPendingAction.valueOf(name);
		}

		setContentView(R.layout.fb_post_layout);
	
		loginButton = (LoginButton) findViewById(R.id.login_button);
		loginButton.setUserInfoChangedCallback(new FacebookUserInfoListener(this));
		
		imageView = (ImageView)findViewById(R.id.post_image);
		imageView.setImageURI(Uri.fromFile(new File(imagePath)));
		infoView = (TextView)findViewById(R.id.post_info);
		postButton = (Button)findViewById(R.id.postPhotoButton);
		postButton.setOnClickListener(new FacebookPostClickListener(this));
		
		
		contentContainer = (ViewGroup) findViewById(R.id.main_ui_container);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
		// Refreshes the buttons, since the session may have opened or closed while the activity
		// was paused.
		updateLoginState();		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
		outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
	}
}
