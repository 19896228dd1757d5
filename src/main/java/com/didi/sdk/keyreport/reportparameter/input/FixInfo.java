package com.didi.sdk.keyreport.reportparameter.input;

/** The correction a driver adds to a road-event report. */
public class FixInfo implements java.io.Serializable {
    public boolean nightMode;

    public boolean isNightMode() {
        return nightMode;
    }
}
