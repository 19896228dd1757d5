/*
 * Plain field holder with no checks; lat and lng default to 0, which RpcPoi.isBaseInfoValid reads
 * as no position.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/** The base facts of a place: its id, name, city and position in degrees. */
public class RpcPoiBaseInfo implements Serializable {
    public String poi_id;
    public String displayname;
    /** The place's short name, for labels on the map. */
    public String short_name;
    public String address;
    public double lat;
    public double lng;
    public int city_id;
    public String city_name;
    /** Where the place came from ("home", "company", ...). */
    public String srctag;
    public String addressAll;
    public String coordinate_type;
    /** 1 when the pin was absorbed onto this recommended place. */
    public int is_recommend_absorb;
    public String fullname;
    public int countryId;
    public String countryCode;
    /**
     * An ArrayList, a Serializable type, so the class stays serializable with its tags.
     */
    public java.util.ArrayList<PoiTag> poi_tag;
}
