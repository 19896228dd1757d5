/*
 * Position held as float, coarser than the doubles RpcPoiBaseInfo uses.
 */
package com.sdk.poibase.model.city;

import java.io.Serializable;

/** A city of the city list. */
public class RpcCity implements Serializable {
    public int cityId;
    public String cityName;
    public String group;
    public float lat;
    public float lng;
}
