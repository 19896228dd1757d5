/*
 * Singleton that combines two sources: the business id is whatever BusinessInfo.set last stored,
 * empty before that, and the business version is HHDriverApplication's version name.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.app.HHDriverApplication;

/** The product line (business) the app serves: its id, and its version, the app's version. */
public final class BusinessInfoManager {

    private static final BusinessInfoManager INSTANCE = new BusinessInfoManager();

    private BusinessInfoManager() {
    }

    public static BusinessInfoManager getInstance() {
        return INSTANCE;
    }

    /** The business line the driver works in now, as {@link BusinessInfo} keeps it. */
    public String getBusinessId() {
        return BusinessInfo.getInstance().getBusinessId();
    }

    public String getBusinessVersion() {
        return HHDriverApplication.getInstance().getVersionName();
    }
}
