/*
 * Builds one network-location request from the current Wi-Fi scan and the cached cells, posts it
 * over HTTPS, and parses the positions that come back. The built request is kept in a field.
 * buildRequest must come first; setGpsLocation and requestLocation then work on that same object,
 * and a later buildRequest replaces it.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;
import com.didichuxing.bigdata.dp.locsdk.net.NetUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/** Asks the network-location server (at the app's API host) for positions of the Wi-Fi scan and cells. */
public class DIDINLPRequester {
    static final String PATH = "/location/nlp";
    private final Context context;
    private LocationServiceRequest request;

    public DIDINLPRequester(Context context) {
        this.context = context;
    }

    public LocationServiceRequest buildRequest() {
        request = new LocationServiceRequest();
        WifiManagerWrapper wifi = WifiManagerWrapper.getInstance();
        // The wrapper is given this context before its scan results are read.
        wifi.init(context);
        request.wifis = wifi.filterWifis(wifi.getScanResults(), true);
        // Uses the cells cached by the last CellManager refresh; nothing here triggers a new cell
        // scan.
        request.cells = CellManager.getInstance(context).getCgiList();
        for (com.didichuxing.bigdata.dp.locsdk.Cgi cgi : request.cells) {
            // The first registered cell becomes the serving cell and every other cell becomes a
            // neighbour. A registered cell with cid 0 leaves the slot at 0, so a later registered
            // cell can take it.
            if (cgi.registered && request.cell.cellid_bsid == 0) {
                request.cell.cellid_bsid = cgi.cid;
            } else {
                request.cell.neighcells.add(cgi);
            }
        }
        // Wi-Fi sets bit 1 and cells set bit 2: neither gives 0, Wi-Fi only 1, cells only 2, both
        // 3. values()[i].ordinal() is i itself, so valid_flag equals that number.
        request.valid_flag = ValidFlagEnum.values()[(request.wifis.isEmpty() ? 0 : 1) | (request.cells.isEmpty() ? 0 : 2)].ordinal();
        return request;
    }

    public LocationServiceRequest getServiceRequest() {
        return request;
    }

    public void setGpsLocation(Location location, int flag) {
        request.gps = location;
        request.gpsFlag = flag;
    }

    public NetUtils.HttpResponse send(String body) throws IOException {
        // The host is fetched from the ServerHostApi service on every call, and the URL passes
        // through resolveUrl before the post.
        String host = spi.ServiceLoader.load(com.didi.sdk.business.api.ServerHostApi.class).get().getApiHost();
        return NetUtils.post(com.didi.sdk.foundation.net.NetRequestManager.resolveUrl("https://" + host + PATH), body);
    }

    /** The server's positions for the built request; null (and the error filled in) when it fails. */
    public LocationServiceResponse requestLocation(ErrInfo errInfo) {
        try {
            NetUtils.HttpResponse response = send(request.build());
            // Integer division accepts any 2xx code: 204 / 100 is 2. A 301 or a 500 fails, with
            // "HTTP 301" or "HTTP 500" as the error.
            if (response.httpRespCode / 100 != 2) {
                errInfo.setErrMessage("HTTP " + response.httpRespCode);
                return null;
            }
            // A body without a locations array gives a result with an empty list, not null.
            JSONArray array = new JSONObject(response.body).optJSONArray("locations");
            LocationServiceResponse result = new LocationServiceResponse();
            result.locations = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                location_info_t info = new location_info_t();
                // lat and lng are required, so a missing one throws JSONException and fails the
                // whole request; accuracy and confidence default to 0.
                info.lat_gcj = item.getDouble("lat");
                info.lon_gcj = item.getDouble("lng");
                info.accuracy = (float) item.optDouble("accuracy", 0);
                info.confidence = (float) item.optDouble("confidence", 0);
                result.locations.add(info);
            }
            return result;
        } catch (IOException | JSONException | RuntimeException e) {
            LogHelper.logWarn("nlp request failed: " + e);
            errInfo.setErrMessage(String.valueOf(e));
            return null;
        }
    }
}
