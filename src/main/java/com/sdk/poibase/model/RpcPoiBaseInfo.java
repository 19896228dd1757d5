package com.sdk.poibase.model;

/** The base facts of a place: its position in degrees. */
public class RpcPoiBaseInfo {
    public double lat;
    public double lng;
}
