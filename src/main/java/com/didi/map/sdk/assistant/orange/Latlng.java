/*
 * A mutable public pair of doubles set by the constructor, with no range checks.
 */
package com.didi.map.sdk.assistant.orange;

/** A position for the assistant. */
public class Latlng {
    public double latitude;
    public double longitude;

    public Latlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
