/*
 * Singleton that forwards through BusinessInfoManager to BusinessInfo, so its id is empty until
 * BusinessInfo.set runs and is never null.
 */
package com.didi.sdk.business.api;

/** The driver's car as the reports name it: its business line (BusinessInfoManager). */
public final class CarInfoProvider {
    private static final CarInfoProvider INSTANCE = new CarInfoProvider();

    private CarInfoProvider() {
    }

    public static CarInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getBusinessId() {
        return BusinessInfoManager.getInstance().getBusinessId();
    }
}
