package com.didi.sdk.foundation.passport;

import com.didi.sdk.business.api.UserInfoProvider;

/** The signed-in driver's account, as the sign-in keeps it. */
public final class PassportManager {

    private static final PassportManager INSTANCE = new PassportManager();

    private PassportManager() {
    }

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return UserInfoProvider.getInstance().getUid();
    }
}
