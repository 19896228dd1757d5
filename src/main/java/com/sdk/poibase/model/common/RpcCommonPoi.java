/*
 * Inherits base_info and isValid from RpcPoi, so validity checks base_info, not latitude or
 * longitude; AddressConverter fills only base_info, leaving these flat fields empty.
 */
package com.sdk.poibase.model.common;

import com.sdk.poibase.model.RpcPoi;

/** One common address of the user: its shown name and type (3 home, 4 company). */
public class RpcCommonPoi extends RpcPoi {
    public String name;
    public int type;
    /** Flat copies of the place facts, as the tracking and converter code reads them. */
    public String address;
    public String poi_id;
    public double latitude;
    public double longitude;
    public String displayName;
    public String addressDetail;
    public int cityId;
    public String cityName;
    public int countryID;
    public String countryCode;
    public String srcTag;
}
