// Stand-in for the Facebook SDK's FacebookRequestError: the error of a failed stand-in Request.
package com.facebook;

/**
 * The error a {@link Request} answers with.
 */
public class FacebookRequestError {

    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
