// Stand-in for the Facebook SDK's Session: a local session with no server; opened and closed by the
// stand-in LoginButton, publish permission granted through a dialog.
package com.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A local session. Status changes are passed to the registered callbacks.
 */
public class Session {

    private static Session activeSession;

    private final Context context;
    private final List<String> permissions = new ArrayList<String>();
    private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
    private SessionState state = SessionState.CREATED;

    Session(Context context) {
        this.context = context;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    Context getContext() {
        return context;
    }

    void addCallback(StatusCallback callback) {
        callbacks.add(callback);
    }

    void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public boolean isOpened() {
        return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(permissions);
    }

    /**
     * Opens the session with no permissions and tells the callbacks (OPENED).
     */
    public void open() {
        permissions.clear();
        state = SessionState.OPENED;
        notifyCallbacks(state, null);
    }

    /**
     * Closes the session and tells the callbacks (CLOSED).
     */
    public void close() {
        state = SessionState.CLOSED;
        notifyCallbacks(state, null);
    }

    /**
     * Asks the user in a dialog on the request's activity. Allow adds the permissions and reports
     * OPENED_TOKEN_UPDATED; Deny reports OPENED with a FacebookOperationCanceledException.
     */
    public void requestNewPublishPermissions(final NewPermissionsRequest request) {
        new AlertDialog.Builder(request.activity)
                .setMessage("Allow this app to post for you?")
                .setPositiveButton("Allow", (dialog, which) -> {
                    for (String permission : request.permissions) {
                        if (!permissions.contains(permission)) {
                            permissions.add(permission);
                        }
                    }
                    state = SessionState.OPENED_TOKEN_UPDATED;
                    notifyCallbacks(state, null);
                })
                .setNegativeButton("Deny", (dialog, which) ->
                        notifyCallbacks(SessionState.OPENED,
                                new FacebookOperationCanceledException("permission request refused")))
                .show();
    }

    private void notifyCallbacks(SessionState reportedState, Exception exception) {
        for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
            callback.call(this, reportedState, exception);
        }
    }

    /**
     * A request for more permissions, asked on the given activity.
     */
    public static class NewPermissionsRequest {

        final Activity activity;
        final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.activity = activity;
            this.permissions = permissions;
        }
    }

    /**
     * Told of every session status change.
     */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
