/*
 * Attached to a plugin with setLocationListener and detached with removeLocationListener.
 */
package com.didichuxing.bigdata.dp.locsdk.common;

/** Receives the fixes of a location plugin. */
public interface DLocationListener {
    void onLocationChanged(DLocation location);
}
