// Stand-in for the Facebook SDK's UiLifecycleHelper: registers an activity's status callback with
// the active stand-in Session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Follows an activity's lifecycle and passes session changes to its callback.
 */
public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Makes a new, closed active session when there is none and registers the callback with it.
     */
    public void onCreate(Bundle savedInstanceState) {
        Session session = Session.getActiveSession();
        if (session == null) {
            session = new Session(activity.getApplicationContext());
            Session.setActiveSession(session);
        }
        session.addCallback(callback);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Unregisters the callback from the active session.
     */
    public void onDestroy() {
        Session session = Session.getActiveSession();
        if (session != null) {
            session.removeCallback(callback);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
