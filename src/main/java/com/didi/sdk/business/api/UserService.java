/*
 * Keeps no state: phone and token are read from UserInfoApi on every call, so they match what
 * UserManager and UserSession return.
 */
package com.didi.sdk.business.api;

/** The signed-in user, under the name the map service uses; hands on to UserInfoApi. */
public final class UserService {
    private static final UserService INSTANCE = new UserService();

    public static UserService getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return UserInfoApi.getInstance().getPhone();
    }

    public String getToken() {
        return UserInfoApi.getInstance().getToken();
    }
}
