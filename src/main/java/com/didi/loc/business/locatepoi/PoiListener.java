/*
 * Two callbacks: one receives the stations answer, the other an integer failure code.
 */
package com.didi.loc.business.locatepoi;

import com.sdk.poibase.model.poi.ReverseStationsInfo;

/** Hears the stations around the located place, or the code of the failure to get them. */
public interface PoiListener {
    void onSuccess(ReverseStationsInfo info);

    void onFailure(int code);
}
