// Stand-in for the Facebook SDK's SessionState: the states a local stand-in Session can be in.
package com.facebook;

/**
 * States of a {@link Session}.
 */
public enum SessionState {
    CREATED,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED
}
