/*
 * Keeps no state: each getter reads UserInfoApi at call time, so results follow the latest
 * setUser, and UserSession takes its token through here.
 */
package com.didi.sdk.business.api;

/** The signed-in driver's uid, phone and token, as the sign-in keeps them in {@link UserInfoApi}. */
public final class UserInfoProvider {
    private static final UserInfoProvider INSTANCE = new UserInfoProvider();

    private UserInfoProvider() {
    }

    public static UserInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserInfoApi.getInstance().getUid();
    }

    public String getPhone() {
        return UserInfoApi.getInstance().getPhone();
    }

    public String getToken() {
        return UserInfoApi.getInstance().getToken();
    }
}
