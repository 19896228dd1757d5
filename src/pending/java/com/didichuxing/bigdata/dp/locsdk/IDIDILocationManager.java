package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

/**
 * Public entry point of the location SDK. The start methods return an int status code.
 * Configuration setters such as setSdkKey or setScene should be called before locating starts.
 */
public interface IDIDILocationManager {
    void setExtraInfo(Object extraInfo);

    void setUserId(String userId);

    void setTripId(String tripId);

    void setSdkKey(String sdkKey);

    void setScene(DIDIScene scene);

    void setCustomTag(String customTag);

    void setPriority(int priority);

    void setLocateMode(Config.LocateMode mode);

    void setPermissionStrategy(Config.LocatePermissonStrategy strategy);

    void setBackgroundMode(boolean backgroundMode);

    void setSystemLocationEnabled(boolean enabled);

    void setDebugMode(boolean debugMode);

    void setTestMode(boolean testMode);

    boolean isDebugMode();

    boolean isProviderAvailable();

    void setLogDir(File logDir);

    String getSdkKey();

    boolean isLocating();

    int startLocating(DIDILocationListener listener, String customTag);

    int startSingleLocating(DIDILocationListener listener, String customTag);

    int getStatus();

    void stopLocating();

    int startLocatingWithOption(DIDILocationListener listener, DIDILocationUpdateOption updateOption);

    int removeListener(DIDILocationListener listener);

    int getListenerCount();

    int getLocateCount();

    int getUpdateCount();

    DIDILocation getLastLocation();

    String getTraceId();

    String getUserId();

    boolean isRunning();

    boolean isLocationCached();

    DIDILocationUpdateOption getUpdateOption();

    String getVersion();

    boolean isLocationActive();

    void setGpsEnabled(boolean enabled);

    boolean isGpsEnabled();

    void reset();

    void clearLocationCache();

    boolean isUpdateEnabled();

    /**
     * Returns null when the given provider has no location.
     */
    @Nullable
    Location getSystemLocation(@NonNull String systemProvider);

    void setReverseGeoResult(@NonNull ReverseGeoResult result, @NonNull String sdkKey);

    @Nullable
    ReverseGeoResult getReverseGeoResult();

    void reportPoi(String sdkKey, RpcPoiBaseInfo startAddress, RpcPoiBaseInfo endAddress, List<RpcPoiBaseInfo> wayAddress);

    void setTraceId(String traceId);

}
