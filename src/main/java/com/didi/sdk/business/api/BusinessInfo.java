/*
 * Process-wide holder of two strings that set writes together. Both start empty, and null input is
 * stored as empty, so the getters never return null.
 */
package com.didi.sdk.business.api;

/** The business line the driver works in now: its id and the car level. */
public final class BusinessInfo {

    private static final BusinessInfo INSTANCE = new BusinessInfo();

    /**
     * volatile, so a set on one thread is seen by the getters on other threads.
     */
    private volatile String businessId = "";
    private volatile String carLevel = "";

    private BusinessInfo() {
    }

    public static BusinessInfo getInstance() {
        return INSTANCE;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void set(String businessId, String carLevel) {
        this.businessId = businessId == null ? "" : businessId;
        this.carLevel = carLevel == null ? "" : carLevel;
    }
}
