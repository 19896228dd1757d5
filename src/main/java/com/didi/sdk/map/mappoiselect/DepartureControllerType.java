/*
 * Its one value, DEPARTURE_V6, is sent by name as controller_type.
 */
package com.didi.sdk.map.mappoiselect;

/** The departure controller's version. */
public enum DepartureControllerType {
    DEPARTURE_V6
}
