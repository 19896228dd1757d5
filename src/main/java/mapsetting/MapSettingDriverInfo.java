/*
 * Holds one driver's identity and session values for map-settings requests. setAll fills every
 * field in one call, and the getters read them back. isInvalid decides whether the values are
 * enough: a non-empty driverId is always required, and for bizType 30023 a non-empty key is
 * required as well. toString leaves out token and key.
 */
package mapsetting;

import android.text.TextUtils;

public class MapSettingDriverInfo {
    public int bizType;
    public int businessId;
    public String key;

    /**
     * Returns true when a required value is missing. TextUtils.isEmpty treats null and zero-length
     * strings alike, so a field that setAll never filled also counts as missing.
     */
    public boolean isInvalid() {
        if (bizType == 30023) {
            return TextUtils.isEmpty(driverId) || TextUtils.isEmpty(key);
        }
        return TextUtils.isEmpty(driverId);
    }

    public int getBizType() {
        return this.bizType;
    }

    public int getBusinessId() {
        return this.businessId;
    }

    public String getToken() {
        return this.token;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public String driverId;
    public String token;
    public String appVersion;

    public void setAll(String driverID, int bizType, String token, String key, int businessID, String appVersion) {
        this.driverId = driverID;
        this.bizType = bizType;
        this.token = token;
        this.key = key;
        this.businessId = businessID;
        this.appVersion = appVersion;
    }

    public String getDriverId() {
        return this.driverId;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public String toString() {
        return "MapSettingDriverInfo{" +
                "driverID='" + this.driverId + '\'' +
                ", bizType=" + this.bizType +
                ", businessID=" + this.businessId +
                ", appVersion='" + this.appVersion + '\'' +
                '}';
    }
}
