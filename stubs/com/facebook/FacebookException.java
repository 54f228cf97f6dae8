// Stand-in for the Facebook SDK's FacebookException: base of the stand-in's exceptions.
package com.facebook;

/**
 * Base class of the Facebook stand-in's exceptions.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
