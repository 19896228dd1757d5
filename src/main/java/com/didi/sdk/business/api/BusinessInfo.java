package com.didi.sdk.business.api;

/**
 * The business the driver is serving in now (business id and car level), as event tracking reads
 * it; the order flow sets it when the driver's business changes.
 */
public final class BusinessInfo {
    private static final BusinessInfo INSTANCE = new BusinessInfo();

    private volatile int businessId;
    private volatile String carLevel;

    private BusinessInfo() {
    }

    public static BusinessInfo getInstance() {
        return INSTANCE;
    }

    public int getBusinessId() {
        return businessId;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void update(int businessId, String carLevel) {
        this.businessId = businessId;
        this.carLevel = carLevel;
    }
}
