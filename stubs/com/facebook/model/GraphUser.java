// Stand-in for the Facebook SDK's GraphUser: the signed-in user as the stand-in LoginButton reports it.
package com.facebook.model;

/**
 * A signed-in user.
 */
public interface GraphUser {

    String getFirstName();
}
