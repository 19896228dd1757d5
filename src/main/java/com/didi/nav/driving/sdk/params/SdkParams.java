/*
 * Reads the signed-in uid from UserInfoApi on every call, so both getters give the current sign-in
 * rather than a stored copy.
 */
package com.didi.nav.driving.sdk.params;

import com.didi.sdk.business.api.UserInfoApi;

/** What the self-driving map knows of the app: the signed-in driver. */
public final class SdkParams {
    private static final SdkParams INSTANCE = new SdkParams();

    public static SdkParams getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return new UserInfo(UserInfoApi.getInstance().getUid());
    }

    public String getDriverId() {
        return UserInfoApi.getInstance().getUid();
    }

    /** The signed-in user. */
    public static final class UserInfo {
        private final String userId;

        /**
         * Package-private, so code outside the package gets a UserInfo only from getUserInfo.
         */
        UserInfo(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }
}
