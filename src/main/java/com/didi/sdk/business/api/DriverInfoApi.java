/*
 * Reads the signed-in driver's id, phone and ticket on each call. The id comes from
 * DriverInfoManager and the other two from UserInfoApi; nothing is cached.
 */
package com.didi.sdk.business.api;

/** The signed-in driver's id, phone and ticket, as {@link UserInfoApi} keeps them. */
public final class DriverInfoApi {
    private static final DriverInfoApi INSTANCE = new DriverInfoApi();

    private DriverInfoApi() {
    }

    public static DriverInfoApi getInstance() {
        return INSTANCE;
    }

    public long getId() {
        // Parsed from the current uid; 0 when none is set or it is not a number.
        return DriverInfoManager.getDriverInfo().getId();
    }

    public String getPhone() {
        return UserInfoApi.getInstance().getPhone();
    }

    /** The sign-in ticket (token). */
    public String getTicket() {
        return UserInfoApi.getInstance().getToken();
    }
}
