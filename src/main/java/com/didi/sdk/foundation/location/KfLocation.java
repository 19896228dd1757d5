/*
 * Adapts an SDK DIDILocation to LocationApi.LocationInfo by reading each value straight from the
 * wrapped fix on every call, with nothing cached. Only isGps and getLocationType add logic of
 * their own.
 */
package com.didi.sdk.foundation.location;

import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.LocationApi;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

final class KfLocation implements LocationApi.LocationInfo {

    private final DIDILocation location;

    KfLocation(@NonNull DIDILocation loc) {
        location = loc;
    }

    @Override
    public float getAccuracy() {
        return location.getAccuracy();
    }

    @Override
    public double getAltitude() {
        return location.getAltitude();
    }

    @Override
    public float getBearing() {
        return location.getBearing();
    }

    @Override
    public double getLatitude() {
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        return location.getLongitude();
    }

    @Override
    public String getProvider() {
        return location.getProvider();
    }

    @Override
    public float getSpeed() {
        return location.getSpeed();
    }

    @Override
    public long getTime() {
        return location.getTime();
    }

    @Override
    public boolean isGps() {
        // True only when the provider string equals the platform's GPS provider name; a null
        // provider gives false.
        return LocationManager.GPS_PROVIDER.equals(location.getProvider());
    }

    @NonNull
    @Override
    public Object getOriginal() {
        // Returns the wrapped SDK object itself, so callers can reach values the interface does
        // not expose.
        return location;
    }

    @Override
    public String getAddress() {
        return location.getAddress();
    }

    @LocationApi.LocationType
    @Override
    public int getLocationType() {
        // Translates the SDK's type code into a LocationApi.LocationType: 0 becomes 4, 1 becomes
        // 2, and any other code becomes 1.
        final int type = location.getLocationType();
        if (type == 0) {
            return 4;
        } else if (type == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public long getLocalTime() {
        return location.getLocalTime();
    }
}
