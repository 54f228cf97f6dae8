// Stand-in for the Facebook SDK's Response: the answer of a stand-in Request.
package com.facebook;

/**
 * The answer of a {@link Request}.
 */
public class Response {

    private final FacebookRequestError error;

    Response(FacebookRequestError error) {
        this.error = error;
    }

    /**
     * The error, or null when the request succeeded.
     */
    public FacebookRequestError getError() {
        return error;
    }
}
