package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;

import java.util.List;

/**
 * Supplies session data, location history and Wi-Fi scan information to the location SDK. The int
 * targetType of getLocationsByType picks which kind of location is returned; minTimeDelay is an age in seconds.
 */
public interface IDIDILocBusinessHelper {

    void init(Context context);

    String getSessionId();

    String getConnectedWifiInfo();

    byte[] getDataBytes();

    List<DIDILocation> getLocations(int minTimeDelay);

    DIDILocation getLatestLocation(int minTimeDelay);

    List<DIDILocation> getLocationsByType(int targetType);

    List<DIDILocation> getCachedLocations(int minTimeDelay);

    void destroy();

    List<LocDataDef.LocWifiInfo> getCurrentWifiList();

    /**
     * Passing null is permitted by the annotation, unlike registerWifiCallback.
     */
    void setWifiCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback);

    void getCurrentWifiListAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback);
}
