/*
 * One holder, shared across the process, of the departure pin's last state. It is read and written
 * directly through public fields or setters. clear() swaps in a new instance instead of resetting
 * the fields. A reference taken from getInstance() before clear() therefore keeps the old values,
 * and later writes to it are not seen by new readers.
 */
package com.sdk.address.address.confirm.departure;

import com.didi.common.map.model.LatLng;

/** What the departure pin last had: the position given and the pin's own, their coordinate types, whether it was dragged or absorbed, its city, and when location updates stopped. */
public class DeparturePinStore {
    /**
     * Created eagerly, so getInstance() never returns null, even before any clear().
     */
    private static DeparturePinStore instance = new DeparturePinStore();

    public LatLng inputLatLng;
    public LatLng pinLatLng;
    public String inputCoType;
    public String pinCoType;
    public boolean dragged;
    public boolean absorbed;
    /**
     * Stays 0 until setCityId is called, like every unset primitive here.
     */
    public int cityId;
    public long locationStopTime;

    public static DeparturePinStore getInstance() {
        return instance;
    }

    public static void clear() {
        instance = new DeparturePinStore();
    }

    public void setInputLatLng(LatLng latLng) { inputLatLng = latLng; }

    public LatLng getInputLatLng() { return inputLatLng; }

    public void setPinLatLng(LatLng latLng) { pinLatLng = latLng; }

    public LatLng getPinLatLng() { return pinLatLng; }

    public void setInputCoType(String coType) { inputCoType = coType; }

    public String getInputCoType() { return inputCoType; }

    public void setPinCoType(String coType) { pinCoType = coType; }

    public String getPinCoType() { return pinCoType; }

    public void setDragged(boolean dragged) { this.dragged = dragged; }

    public void setAbsorbed(boolean absorbed) { this.absorbed = absorbed; }

    public void setCityId(int cityId) { this.cityId = cityId; }

    public void setLocationStopTime(long time) { locationStopTime = time; }
}
