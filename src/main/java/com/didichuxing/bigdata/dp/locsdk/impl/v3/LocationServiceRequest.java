/*
 * A mutable holder filled by the caller and turned into JSON by build(): valid_flag, a wifis array
 * built from each LocWifiInfo's own JSON, a cells array with mcc, mnc, lac, cid and dbm per Cgi,
 * and a gps object only when a fix is set.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A network-location request: the Wi-Fi scan, the cells and the GPS fix it goes with. */
public class LocationServiceRequest {
    public int valid_flag;
    public List<LocDataDef.LocWifiInfo> wifis = new ArrayList<>();
    public List<Cgi> cells = new ArrayList<>();
    /** The serving cell (its id, 0 for none) and the neighbour cells. */
    public CellInfo cell = new CellInfo();

    public static class CellInfo {
        public long cellid_bsid;
        public List<Cgi> neighcells = new ArrayList<>();
    }
    public Location gps;
    /**
     * Sent as the gps object's flag, and only when gps is set.
     */
    public int gpsFlag;

    /** The request's JSON body. */
    public String build() {
        try {
            JSONObject body = new JSONObject().put("valid_flag", valid_flag);
            JSONArray wifiArray = new JSONArray();
            for (LocDataDef.LocWifiInfo wifi : wifis) {
                // toJson's string is parsed back so it nests as an object, not a string; a
                // malformed string raises JSONException.
                wifiArray.put(new JSONObject(wifi.toJson()));
            }
            JSONArray cellArray = new JSONArray();
            for (Cgi cell : cells) {
                cellArray.put(new JSONObject().put("mcc", cell.mcc).put("mnc", cell.mnc).put("lac", cell.lac)
                        .put("cid", cell.cid).put("dbm", cell.dbm));
            }
            body.put("wifis", wifiArray).put("cells", cellArray);
            // With no fix the body has no gps key at all.
            if (gps != null) {
                body.put("gps", new JSONObject().put("lat", gps.getLatitude()).put("lng", gps.getLongitude())
                        .put("accuracy", gps.getAccuracy()).put("time", gps.getTime()).put("flag", gpsFlag));
            }
            return body.toString();
        } catch (JSONException e) {
            // JSONException becomes unchecked; JSONObject.put rejects NaN or infinite doubles, so
            // a NaN latitude ends here.
            throw new IllegalStateException(e);
        }
    }
}
