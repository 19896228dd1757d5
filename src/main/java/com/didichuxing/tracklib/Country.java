/*
 * Wraps the driver's country code for the tracker.
 */
package com.didichuxing.tracklib;

/** The country the driver works in, by code. */
public class Country {
    private final String code;

    public Country(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
