/*
 * Gives order pages a snapshot of the signed-in driver: the uid from UserInfoApi and a nickname
 * stored here.
 */
package com.didi.sdk.business.api;

/** The signed-in driver as order pages read it; the id comes from the sign-in (UserInfoApi). */
public final class DriverService {
    /**
     * Static and volatile, so every DriverInfo built later sees the last name set from any thread.
     */
    private static volatile String nickname;

    private DriverService() {
    }

    public static DriverInfo getDriverInfo() {
        // A snapshot; a later sign-in or a later setNickname does not change an object already
        // returned.
        return new DriverInfo(UserInfoApi.getInstance().getUid(), nickname);
    }

    /** Set by whoever loads the driver's profile. */
    public static void setNickname(String name) {
        nickname = name;
    }

    public static final class DriverInfo {
        private final String uid;
        private final String nickname;

        DriverInfo(String uid, String nickname) {
            this.uid = uid;
            this.nickname = nickname;
        }

        /** The driver id, 0 while nobody is signed in or the id is not a number. */
        public long getId() {
            try {
                // "42" gives 42; a null or non-numeric uid makes parseLong throw
                // NumberFormatException, which gives 0.
                return Long.parseLong(uid);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }

        public String getNickname() {
            return nickname;
        }
    }
}
