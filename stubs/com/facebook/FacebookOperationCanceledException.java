// Stand-in for the Facebook SDK's FacebookOperationCanceledException: the user cancelled a request.
package com.facebook;

/**
 * Reported when the user cancels or refuses a request, such as a permission request.
 */
public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(String message) {
        super(message);
    }
}
