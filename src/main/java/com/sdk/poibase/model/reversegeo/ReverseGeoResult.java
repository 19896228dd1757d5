/*
 * Holds the found places in rego_result, the name as it stands; null when none were given.
 */
package com.sdk.poibase.model.reversegeo;

import com.sdk.poibase.model.RpcPoi;

import java.io.Serializable;
import java.util.List;

/** The places found at a coordinate, best first. */
public class ReverseGeoResult implements Serializable {
    public List<RpcPoi> rego_result;
}
