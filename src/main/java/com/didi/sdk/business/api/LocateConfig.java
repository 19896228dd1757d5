/*
 * Reads the locating session's settings from other singletons at each getter call, so the driver
 * and order ids follow the logged-in user and the served order at the moment of asking.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.protobuf.SourceType;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/** What the locate manager starts its session with: the app (Honghu), the driver, the served order, GCJ-02. */
public final class LocateConfig {

    public SourceType getSourceType() {
        return SourceType.SourceTypeHonghu;
    }

    public String getDriverId() {
        return UserInfoApi.getInstance().getUid();
    }

    public String getOrderId() {
        // Changes whenever the served order changes; whatever OrderCache returns when none is
        // served is passed on as is.
        return OrderCache.getInstance().getServingOrderId();
    }

    /** The trip is the served order. */
    public String getTripId() {
        return getOrderId();
    }

    /** 2: GCJ-02 in DiLocateManager's numbering (1 BD-09, other WGS-84). */
    public int getCoordinateType() {
        return 2;
    }
}
