/*
 * Request body with two coordinate pairs: reverseLng/reverseLat for the place asked about, and
 * userLng/userLat with accuracy and provider for the user's own fix.
 */
package com.sdk.poibase.model.poi;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

/** The start-info request: the place asked about, the user's fix, the user and product, and the trip. */
public class StartInfoParam {
    public int productid;
    public String acckey;
    public double reverseLng;
    public double reverseLat;
    public float accuracy;
    public String provider;
    public double userLng;
    public double userLat;
    public String callerId;
    public boolean isPassenger;
    public String coordinateType;
    public String token;
    public String passengerId;
    /**
     * 0 unless a caller sets it.
     */
    public long departureTime;
    public String mapSdkType;
    public int filterRec;
    public String lang;
    public String requsterType;
    /**
     * The order's start is a whole RpcPoi, while destPoint is only base facts.
     */
    public RpcPoi orderStartPoint;
    public RpcPoiBaseInfo destPoint;
    public String requestSrcType;
    public String requestScene;
    public String orderId;
}
