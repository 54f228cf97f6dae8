// Stand-in for the Facebook SDK's LoginButton: opens or closes the active stand-in Session locally,
// signing in as the user "Guest".
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.model.GraphUser;

/**
 * A button that logs the active session in ("Log in") or out ("Log out").
 */
public class LoginButton extends Button {

    private UserInfoChangedCallback userInfoChangedCallback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
        this.userInfoChangedCallback = callback;
    }

    private void init() {
        updateText();
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        Session session = Session.getActiveSession();
        GraphUser user = null;
        if (session.isOpened()) {
            session.close();
        } else {
            session.open();
            user = () -> "Guest";
        }
        updateText();
        if (userInfoChangedCallback != null) {
            userInfoChangedCallback.onUserInfoFetched(user);
        }
    }

    private void updateText() {
        Session session = Session.getActiveSession();
        setText(session != null && session.isOpened() ? "Log out" : "Log in");
    }

    /**
     * Told of the signed-in user after each click; null after logging out.
     */
    public interface UserInfoChangedCallback {
        void onUserInfoFetched(GraphUser user);
    }
}
