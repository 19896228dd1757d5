/*
 * The two pages a controller can serve, as reported by IDepartureParamModel.getDepartureType.
 */
package com.didi.sdk.map.mappoiselect;

/** The page a departure controller serves. */
public enum DepartureType {
    DEPARTURE_HOMEPAGE, DEPARTURE_CONFIRM
}
