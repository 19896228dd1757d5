/*
 * Builds a DriverInfo around the uid UserInfoApi holds at the time of the call, and parses it into
 * a numeric id on request.
 */
package com.didi.sdk.business.api;

/** The signed-in driver, as {@link UserInfoApi} keeps it. */
public final class DriverInfoManager {

    private DriverInfoManager() {
    }

    public static DriverInfo getDriverInfo() {
        // A new object on each call, so a later sign-in or sign-out shows on the next call.
        return new DriverInfo(UserInfoApi.getInstance().getUid());
    }

    public static final class DriverInfo {
        private final String uid;

        DriverInfo(String uid) {
            this.uid = uid;
        }

        /** The driver's id; 0 while no driver is signed in (or the uid is not a number). */
        public long getId() {
            try {
                // "123" gives 123; null, "" and "abc" all give 0.
                return uid == null || uid.isEmpty() ? 0 : Long.parseLong(uid);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
