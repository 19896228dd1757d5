/*
 * Keeps UserInfoApi in step with the login store's token. install pushes the current token once,
 * then subscribes handOn to later token changes. handOn sets or clears the user from each token.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.sdk.business.api.UserInfoApi;
import com.didi.unifylogin.store.LoginStore;

/**
 * Hands the driver the login store holds on to {@link UserInfoApi}: at start when signed in, on each
 * sign-in (the token is set after the uid and phone), and clears it on sign-out (the token goes).
 */
public final class SessionHandOn {
    private SessionHandOn() {
    }

    /** Called from the app's start after the login module is set up. */
    public static void install() {
        // Pushes the stored token now, so UserInfoApi is set even before any change is reported.
        handOn(LoginStore.getInstance().getToken());
        OneLoginFacade.getFunctionApi().addTokenListener(SessionHandOn::handOn);
    }

    static void handOn(String token) {
        LoginStore store = LoginStore.getInstance();
        // A null or empty token clears all three fields. Otherwise uid and phone are read from the
        // store at call time, so they must already be stored when the token arrives.
        if (TextUtils.isEmpty(token)) {
            UserInfoApi.getInstance().setUser(null, null, null);
        } else {
            UserInfoApi.getInstance().setUser(String.valueOf(store.getUserId()), store.getPhone(), token);
        }
    }
}
