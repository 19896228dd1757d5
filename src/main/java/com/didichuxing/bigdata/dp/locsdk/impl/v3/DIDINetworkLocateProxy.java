/*
 * Turns one network-location round trip into a single LocData. It builds the request, may attach
 * the last GPS fix, sends it, and picks among the returned positions by confidence. The on*
 * methods only record the latest fixes the caller pushes in; lastGps is the one the request may
 * carry.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the network-location server for the Wi-Fi/cell scans; while enabled, a GPS fix younger
 * than GPS_FRESH_MS goes along with the request. The server's most confident position is the answer;
 * a scan without Wi-Fi or cells is not sent.
 */
public class DIDINetworkLocateProxy implements IDIDINetworkLocateProxy {
    static final long GPS_FRESH_MS = 10000L;
    private final Context context;
    /**
     * Off by default, so no GPS fix is attached until setEnabled(true).
     */
    private boolean enabled;
    private DIDILocation lastGps, lastNetwork, lastUpdate;

    public DIDINetworkLocateProxy(Context context) {
        this.context = context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onGpsLocation(DIDILocation location) {
        lastGps = location;
    }

    public void onNetworkLocation(DIDILocation location) {
        lastNetwork = location;
    }

    public void onLocationUpdate(DIDILocation location) {
        lastUpdate = location;
    }

    public LocData requestLocation(DIDINLPRequester requester, ErrInfo errInfo) {
        // Each call builds a new request, so the Wi-Fi scan is read again every time.
        if (requester.buildRequest().valid_flag == ValidFlagEnum.none.ordinal()) {
            return null; // no Wi-Fi or cell to locate with (the manager answers 103)
        }
        // Age is measured from the fix's local time. A fix stored 5 s ago is attached with flag 1;
        // one stored 12 s ago is not.
        if (enabled && lastGps != null && System.currentTimeMillis() - lastGps.getLocalTime() < GPS_FRESH_MS) {
            Location gps = new Location("gps");
            gps.setLatitude(lastGps.getLatitude());
            gps.setLongitude(lastGps.getLongitude());
            gps.setAccuracy(lastGps.getAccuracy());
            gps.setTime(lastGps.getTime());
            requester.setGpsLocation(gps, 1);
        }
        LocationServiceResponse response = requester.requestLocation(errInfo);
        // A failed request and an answer without positions both give null; errInfo carries a
        // reason only for failures inside requestLocation.
        if (response == null || response.locations == null || response.locations.isEmpty()) {
            return null;
        }
        List<LocData> candidates = new ArrayList<>();
        for (location_info_t info : response.locations) {
            LocData data = new LocData();
            data.lat = info.lat_gcj;
            data.lng = info.lon_gcj;
            data.accuracy = info.accuracy;
            data.confidence = info.confidence;
            // All candidates from one answer get the same label, taken from the flag of the
            // request that was sent.
            data.provider = requester.getServiceRequest().valid_flag == ValidFlagEnum.cell.ordinal() ? "cell" : "wifi";
            // The timestamp is the moment of parsing, not a time from the server.
            data.timestamp = System.currentTimeMillis();
            candidates.add(data);
        }
        return Utils.getMaxConfidenceLoc(candidates);
    }
}
