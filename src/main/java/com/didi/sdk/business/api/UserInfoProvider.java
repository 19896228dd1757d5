package com.didi.sdk.business.api;

/** The signed-in driver, as {@link UserInfoApi} keeps it. */
public final class UserInfoProvider {

    private static final UserInfoProvider INSTANCE = new UserInfoProvider();

    private UserInfoProvider() {
    }

    public static UserInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return UserInfoApi.getInstance().getPhone();
    }
}
