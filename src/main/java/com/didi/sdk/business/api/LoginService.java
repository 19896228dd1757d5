/*
 * Gives the speech part its own name for the shared sign-in listener; it adds no members.
 */
package com.didi.sdk.business.api;

/** The sign-in service under the name the speech part uses; its listener is the app's sign-in listener. */
public interface LoginService {

    interface LoginStateListener extends LoginApi.LoginStateListener {
    }
}
