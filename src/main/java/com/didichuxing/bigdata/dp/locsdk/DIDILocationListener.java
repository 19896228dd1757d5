/*
 * Callback of the SDK's locating: fixes, error codes with their details, and named status changes.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** Receives the fixes, errors and provider states of the location SDK. */
public interface DIDILocationListener {
    void onLocationChanged(DIDILocation location);

    void onLocationError(int errCode, ErrInfo errInfo);

    void onStatusUpdate(String name, int status, String desc);
}
