/*
 * Wraps one free-text string attached to reports.
 */
package com.didichuxing.tracklib;

/** Extra text the app adds to the driver's reports. */
public class ExtraData {
    private final String data;

    public ExtraData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
