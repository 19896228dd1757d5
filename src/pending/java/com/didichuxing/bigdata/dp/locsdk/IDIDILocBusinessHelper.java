package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;

import java.util.List;

/**
 * Supplies session data, location history and Wi-Fi scan information to the location SDK. The int
 * targetType picks which kind of location is returned.
 */
public interface IDIDILocBusinessHelper {

    void init(Context context);

    String getSessionId();

    String getVersion();

    byte[] getPayload();

    List<DIDILocation> getLocationHistory(int targetType);

    DIDILocation getLocationByType(int targetType);

    List<DIDILocation> getLocationsByType(int targetType);

    List<DIDILocation> getLocationList(int targetType);

    void destroy();

    List<LocDataDef.LocWifiInfo> getWifiInfos();

    /**
     * Passing null is permitted by the annotation, unlike registerWifiCallback.
     */
    void setWifiCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback);

    void registerWifiCallback(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback);
}
