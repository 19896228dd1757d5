/*
 * Groups two listener types: a state listener that is also a LoginApi.LoginStateListener, so it
 * can be passed to LoginManager.addLoginStateListener, and a success listener.
 */
package com.didi.sdk.business.api;

/** Sign-in events as the app's parts follow them. */
public final class LoginEvents {

    private LoginEvents() {
    }

    /** Told when the driver signs in (true) or out (false). */
    public interface LoginStateListener extends LoginApi.LoginStateListener {
    }

    /** Told each time the driver signs in. */
    public interface LoginSuccessListener {
        void onLoginSuccess();
    }
}
