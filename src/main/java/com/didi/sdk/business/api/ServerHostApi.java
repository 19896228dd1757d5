/*
 * Declares the read-only lookup of the app's server addresses: plain hosts, paths, full URLs, one
 * int push port, and three methods that map a caller's key, URL or scene key to an address. An
 * implementation decides every value; this interface holds none and gives no defaults.
 */
package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

/**
 * The app's server hosts, paths and the URLs made from them; the app registers one implementation
 * for the lookup.
 */
public interface ServerHostApi {

    String getHdHost();

    String getApiRootHost();

    String getApiHost();

    String getPayHost();

    String getPushHost();

    int getPushPort();

    String getPassportBaseHost();

    String getMsgGateHost();

    String getCallAlarmUrl();

    String getShareTripsUrl();

    String getHdDispatchUrl();

    String getDriverV1Path();

    String getDriverV2Path();

    String getDriverV1Url();

    String getDriverV2ApiUrl();

    String getHermesV1Url();

    String getHermesV2Url();

    String getOtherV2Url();

    String getPassportPath();

    String getPassportFullUrl();

    String getDefaultPath();

    String getSoterPath();

    String getPassportLoginPath();

    String getUpgradeHost();

    String getPassportHost();

    String getApmHost();

    String getGuardHost();

    String getPassportLoginUrl();

    String getSoterUrl();

    String getHermesV1Path();

    String getOtherV2Path();

    String getHermesV2Path();

    String getNullValue();

    String getNullHost();

    String getEmptyBase();

    String getNullPath();

    String getOptionalHost();

    String getFallbackHost();

    String getBackupHost();

    String getOptionalPath();

    String getOptionalUrl();

    String getSecondaryHost();

    String getTertiaryHost();

    /**
     * Maps a caller-given key to a host; what an unknown key gives is left to the implementation.
     */
    String getHostByKey(String key);

    String resolveUrl(@NonNull String url);

    String getSceneUrl(@NonNull String sceneKey);
}
