/*
 * Declares the location manager's contract. Setters configure identity, scene, interval, mode,
 * permission strategy and feature switches. Listeners are registered through startNavLocate,
 * addNavListener, requestUpdates and removeLocationListener, each of which returns an int. The
 * rest covers status and counter queries, the lifecycle calls release and clearCache, and access
 * to the system provider's location, a stored reverse-geocode result and POI reporting.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.File;
import java.util.List;

public interface IDIDILocationManager {
    void setExtraInfo(Object extraInfo);

    void setUserId(String userId);

    void setChannel(String tripId);

    void setAppKey(String sdkKey);

    void setScene(DIDIScene scene);

    void setBizTag(String customTag);

    void setUpdateInterval(int priority);

    void setLocateMode(Config.LocateMode mode);

    void setLocatePermissionStrategy(Config.LocatePermissonStrategy strategy);

    void setOfflineEnabled(boolean backgroundMode);

    void setOnlyOsLocationAbroad(boolean enabled);

    void setOptionEnabled(boolean debugMode);

    void setSmoothEnabled(boolean testMode);

    boolean isDebugMode();

    boolean isProviderAvailable();

    void setDumpFile(File logDir);

    String getSdkKey();

    boolean isNavigating();

    int startNavLocate(DIDILocationListener listener, String customTag);

    int addNavListener(DIDILocationListener listener, String customTag);

    int getLocateStatus();

    void stopLocating();

    int requestUpdates(DIDILocationListener listener, DIDILocationUpdateOption updateOption);

    int removeLocationListener(DIDILocationListener listener);

    int getErrorCode();

    int getLocateCount();

    int getUpdateCount();

    DIDILocation getLastLocation();

    String getTraceId();

    String getBuildInfo();

    boolean isRunning();

    boolean isLocationCached();

    DIDILocationUpdateOption getUpdateOption();

    String getVersion();

    boolean isLocationActive();

    void setUseFlp(boolean enabled);

    boolean isMockEnabled();

    void release();

    void clearCache();

    boolean isBackgroundLocation();

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable
    Location getSystemLocation(@NonNull String systemProvider);

    /**
     * Both arguments are non-null. getReverseGeoResult is nullable, so a caller cannot assume a
     * result has been stored.
     */
    void setReverseGeoResult(@NonNull ReverseGeoResult result, @NonNull String sdkKey);

    @Nullable
    ReverseGeoResult getReverseGeoResult();

    void reportPoi(String sdkKey, RpcPoiBaseInfo startAddress, RpcPoiBaseInfo endAddress, List<RpcPoiBaseInfo> wayAddress);

    void setTraceId(String traceId);

}
