/*
 * Stores the context it is built with and exposes the stations answer and the last error code as
 * they stand, which are null and 0 by default.
 */
package com.didi.loc.business.locatepoi;

import android.content.Context;

import com.sdk.poibase.model.poi.ReverseStationsInfo;

/** Keeps the last stations answer got for the located place, and the code of the last failure (0 for none). */
public class PoiFetcher {
    private final Context context;
    private ReverseStationsInfo stationsInfo;
    private int lastErrorCode;

    public PoiFetcher(Context context) {
        this.context = context;
    }

    public ReverseStationsInfo getStationsInfo() {
        return stationsInfo;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }
}
