/*
 * Passes the session id straight through from the login store singleton on each call; nothing is
 * cached, so the value tracks the store.
 */
package com.didi.sdk.business.api;

import com.didi.unifylogin.store.LoginStore;

/** The signed-in user's login session, as the login store keeps it. */
public final class UserSessionHolder {

    private static final UserSessionHolder INSTANCE = new UserSessionHolder();

    private UserSessionHolder() {
    }

    public static UserSessionHolder getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return LoginStore.getInstance().getSessionId();
    }
}
