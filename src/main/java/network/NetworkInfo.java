/*
 * Holds one network measurement (ids, radio mode, cell location, coordinates, carrier, DNS,
 * package, error count and time cost) and turns it into a JSON string through toJson. Every field
 * is public, so callers may assign fields directly or use the setters. Fields that are never set
 * stay at their Java defaults: 0 for numbers and null for strings. toJson reads the fields only at
 * the moment it is called.
 */
package network;

import java.util.HashMap;
import java.util.Map;

import util.JsonUtils;

public class NetworkInfo {
    public String uid;

    public int bizId;

    public int cityId;

    public String netMode;

    public int lac;

    public int cellId;

    public String carrier;

    public double lat;

    public double lng;

    public String dns;

    public String packageName;

    public int errCount;

    public long timeCost;

    public String getNetMode() {
        return netMode;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCarrier() {
        return carrier;
    }

    public int getCityId() {
        return cityId;
    }

    public void setNetMode(String netMode) {
        this.netMode = netMode;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Builds a new HashMap on each call, so fields changed later do not affect strings already
     * returned. Unset string fields go in as null values, which HashMap accepts.
     */
    public String toJson() {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("uid", uid);
        args.put("cityId", cityId);
        args.put("netMode", netMode);
        // "os" is fixed at 1 here and is not backed by any field.
        args.put("os", 1);
        args.put("lac", lac);
        args.put("cellId", cellId);
        args.put("lat", lat);
        args.put("lng", lng);
        args.put("timeCost", timeCost);
        args.put("dns", dns);
        args.put("packageName", packageName);
        args.put("bizId", bizId);
        args.put("carrier", carrier);
        // "ts" is the wall-clock time of this call, not of the measurement, so two calls on the
        // same object give different timestamps.
        args.put("ts", System.currentTimeMillis());
        args.put("errCount", errCount);
        // JsonUtils decides the final text and key order; HashMap does not keep insertion order.
        return JsonUtils.toJson(args);
    }

    public int getErrCount() {
        return errCount;
    }

    public void setErrCount(int errCount) {
        this.errCount = errCount;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setTimeCost(long timeCost) {
        this.timeCost = timeCost;
    }

    public String getUid() {
        return uid;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public double getLng() {
        return lng;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
