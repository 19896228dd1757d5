package com.didi.sdk.business.api;

import com.peltelin.driver.R;
import com.peltelin.driver.app.HHDriverApplication;

/** The product line (business) the app serves: its id, and its version, the app's version. */
public final class BusinessInfoManager {

    private static final BusinessInfoManager INSTANCE = new BusinessInfoManager();

    private BusinessInfoManager() {
    }

    public static BusinessInfoManager getInstance() {
        return INSTANCE;
    }

    public String getBusinessId() {
        return HHDriverApplication.getInstance().getString(R.string.app_ctx_business_id);
    }

    public String getBusinessVersion() {
        return HHDriverApplication.getInstance().getVersionName();
    }
}
