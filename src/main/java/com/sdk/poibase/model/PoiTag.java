/*
 * Holds only the label's name; RpcPoiBaseInfo keeps these in poi_tag.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/** A label the address service puts on a place. */
public class PoiTag implements Serializable {
    public String name;
}
