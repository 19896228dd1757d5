/*
 * A plain coordinate pair, both 0 until a caller sets them.
 */
package com.sdk.poibase.model.reversegeo;

import java.io.Serializable;

/** The coordinate a reverse geocoding request asks about. */
public class ReverseGeoParam implements Serializable {
    public double lat;
    public double lng;
}
