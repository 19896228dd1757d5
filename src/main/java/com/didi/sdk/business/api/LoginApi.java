/*
 * Declares only the sign-in listener type, which LoginEvents and LoginService extend so that one
 * listener fits all three.
 */
package com.didi.sdk.business.api;

/** The driver's sign-in state as the app's parts follow it. */
public interface LoginApi {

    /** Told when the driver signs in (true) or out (false). */
    interface LoginStateListener {
        void onLoginStateChanged(boolean isLoggedIn);
    }
}
