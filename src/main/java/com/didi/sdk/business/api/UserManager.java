/*
 * Combines reads of UserInfoApi with listener registration handed to LoginManager; signed-in state
 * is derived from the token alone, an empty token meaning signed out.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;

/** The signed-in driver (UserInfoApi) and the sign-in events (LoginManager). */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void addLoginStateListener(LoginEvents.LoginStateListener listener) {
        LoginManager.getInstance().addLoginStateListener(listener);
    }

    public void addLoginSuccessListener(final LoginEvents.LoginSuccessListener listener) {
        // Wraps the listener in a state listener that passes on only true states, so sign-outs are
        // dropped. Each call registers a new wrapper, and nothing is returned to remove it by.
        LoginManager.getInstance().addLoginStateListener(loggedIn -> {
            if (loggedIn) {
                listener.onLoginSuccess();
            }
        });
    }

    public String getPhone() {
        return UserInfoApi.getInstance().getPhone();
    }

    public String getToken() {
        return UserInfoApi.getInstance().getToken();
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoApi.getInstance().getToken());
    }
}
