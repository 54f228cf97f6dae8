// Stand-in for the Facebook SDK's FacebookAuthorizationException: an authorization failure.
package com.facebook;

/**
 * Reported when authorization fails.
 */
public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
