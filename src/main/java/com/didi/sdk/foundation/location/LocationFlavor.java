/*
 * Sends one request with the provider's latitude and longitude, asking for its callbacks on the
 * main thread. A success updates the latest LocationSnapshot, the config's locate time and
 * CityIdUtil's city info, all before the callback hears the city id. Every failure, whether from
 * the network or from the content, goes through onReceiveError, which sets the caller's
 * RetryCallback to keep locating and reports onFailure.
 */
package com.didi.sdk.foundation.location;

import com.didi.sdk.business.api.CityIdApi;
import com.didi.sdk.business.api.ConfigHolder;
import com.didi.sdk.business.api.HostConfig;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LocationSnapshot;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.util.ClockUtils;

import org.json.JSONObject;

/**
 * The city lookup: asks the server (api host, dGetCityInfo) for the city at the driver's position.
 * An answer with a city is kept by CityIdUtil, becomes the location snapshot and the locate time;
 * otherwise the next fix tries again (setLocating(true)) while retries remain.
 */
final class LocationFlavor {
    /** Default wait before the city is located again. */
    static final long DEFAULT_INTERVAL_MS = 1200000L;

    interface RetryCallback {
        void setLocating(boolean locating);
    }

    private LocationFlavor() {
    }

    static void locate(final CityIdApi.Callback callback, final RetryCallback retry, int retryCount) {
        LocationProvider provider = LocationProvider.getInstance();
        Logger2.getInstance().info("CityIdUtil", "locate city, retries left " + retryCount);
        NetParam param = new NetParam.Builder()
                .setBaseUrl(HostConfig.getInstance().getHost())
                .setPath("dGetCityInfo/index")
                .addParam("lat", provider.getLat())
                .addParam("lng", provider.getLng())
                .setThreadType(ThreadType.MAIN)
                .build();
        NetRequestManager.getInstance().sendRequest(param, new NetRequestCallback<String>() {
            @Override
            public void onReceiveResponse(String requestId, String response) {
                JSONObject data = null;
                try {
                    JSONObject answer = new JSONObject(response);
                    // A missing errno reads as -1, so only an explicit 0 yields the data object.
                    // Unparsable JSON also leaves data null.
                    data = answer.optInt("errno", -1) == 0 ? answer.optJSONObject("data") : null;
                } catch (org.json.JSONException ignored) {
                }
                String cityId = data == null ? "" : data.optString("city_id");
                // No data, no city_id, or the id CityIdUtil holds as empty all count as failure.
                // They reuse the error path with a null response.
                if (cityId.isEmpty() || cityId.equals(CityIdUtil.emptyCityId)) {
                    onReceiveError(requestId, null);
                    return;
                }
                // Clears the retry flag first, before any store is updated.
                retry.setLocating(false);
                // city_id is read again, this time as an int, so "12" becomes 12 and a non-numeric
                // id becomes 0. When interval_ms is absent, it falls back to DEFAULT_INTERVAL_MS.
                LocationSnapshot.setLatest(new LocationSnapshot(data.optInt("city_id"), data.optLong("interval_ms", DEFAULT_INTERVAL_MS)));
                ConfigHolder.getInstance().getConfig().setLocateTime(ClockUtils.nowSeconds());
                CityIdUtil.getInstance().updateCityInfo(data.optString("country"), cityId, data.optString("city_name"),
                        data.optString("county_id"), data.optString("county_name"), data.optString("district_code"));
                callback.onSuccess(cityId);
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse errorResponse) {
                // Network errors and answers without a usable city share this path: the retry flag
                // goes on, then onFailure runs.
                retry.setLocating(true);
                callback.onFailure();
            }
        });
    }
}
