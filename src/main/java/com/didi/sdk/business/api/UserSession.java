/*
 * Reads the token through UserInfoProvider, which reads UserInfoApi, on every call; getTicket and
 * isLoggedIn both derive from that one value.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;

/** The signed-in driver's session: its token, and whether one is signed in. */
public final class UserSession {

    private static final UserSession INSTANCE = new UserSession();

    private UserSession() {
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserInfoProvider.getInstance().getToken();
    }

    /** The ticket the pay and other platforms take: the session token. */
    public String getTicket() {
        return getToken();
    }

    /** Signed in while a token is held. */
    public boolean isLoggedIn() {
        // An empty string, which UserInfoApi holds before setUser, counts as signed out too.
        return !TextUtils.isEmpty(getToken());
    }
}
