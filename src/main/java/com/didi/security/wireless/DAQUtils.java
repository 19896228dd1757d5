/*
 * Reads the signed-in account's phone, user ID and ticket from AccountApi on each call; nothing is
 * cached here.
 */
package com.didi.security.wireless;

import com.didi.sdk.business.api.AccountApi;

/** The signed-in driver as the security reporter names it. */
public final class DAQUtils {
    private DAQUtils() {
    }

    public static String getUserPhone() {
        return AccountApi.getInstance().getPhone();
    }

    public static String getUserId() {
        return AccountApi.getInstance().getUid();
    }

    public static String getTicket() {
        return AccountApi.getInstance().getTicket();
    }
}
