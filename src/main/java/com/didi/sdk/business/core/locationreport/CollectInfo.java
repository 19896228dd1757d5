package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.core.broadorder.api.model.FilterOrderI;

import java.io.Serializable;

/** What one location-report upload carries: the order, the driver's fix and its source, and the states. */
public class CollectInfo implements Serializable {
    /**
     * Transient, so Java serialization skips it; a copy read back has a null order while the other
     * fields survive.
     */
    public transient FilterOrderI mOrder;
    public double lat;
    public double lng;
    public int gpsSource;
    public int bizStatus;
    public int state;
    public String carLevel;
}
