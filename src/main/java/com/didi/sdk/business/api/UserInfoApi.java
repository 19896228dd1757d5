/*
 * Process-wide holder of the driver's uid, phone and token, which UserInfoProvider, UserManager
 * and UserService all read. setUser turns each null argument into an empty string, so getters
 * never return null. An empty token is what the isLoggedIn checks read as signed out. The fields
 * are volatile so other threads see new values.
 */
package com.didi.sdk.business.api;

/** The signed-in driver as the rest of the app reads it; the sign-in sets it with {@link #setUser}. */
public final class UserInfoApi {
    private static final UserInfoApi INSTANCE = new UserInfoApi();

    private volatile String uid = "";
    private volatile String phone = "";
    private volatile String token = "";

    private UserInfoApi() {
    }

    public static UserInfoApi getInstance() {
        return INSTANCE;
    }

    public void setUser(String uid, String phone, String token) {
        this.uid = uid == null ? "" : uid;
        this.phone = phone == null ? "" : phone;
        this.token = token == null ? "" : token;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }
}
