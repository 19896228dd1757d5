/*
 * Builds PoiSelectParam objects through one private helper and hands them to a new PoiBaseApi,
 * which opens an address page from a fragment or from an activity. The chosen place comes back in
 * the result Intent, and getPoi turns it into the provider's Poi. The caller's requestCode passes
 * through unchanged, so the caller matches the answer in its own activity-result handling.
 */
package com.didi.sdk.foundation.map;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.nav.driving.sdk.params.PoiBaseApi;
import com.didi.sdk.business.api.Geo;
import com.didi.sdk.business.api.MapServiceProvider;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

/** Opens the POI SDK's pick and search pages and reads the place they answer with. */
public final class PoiPageHelper {
    /** Address type of the common (home / company) address page. */
    static final int TYPE_COMMON = 3;

    private PoiPageHelper() {
    }

    /**
     * params becomes the page's query text. There is no starting location, and no location reset
     * is asked for.
     */
    public static void startPoiPage(Fragment fragment, String params, int requestCode) {
        new PoiBaseApi().startAddressPageFromFragment(fragment, param(params, null), requestCode, false);
    }

    /**
     * Returns null for a null Intent, a missing extra, or a result whose base info is not valid.
     * Only the display name and the coordinates are copied from the result.
     */
    public static MapServiceProvider.Poi getPoi(Intent data) {
        RpcPoi rpc = data == null ? null : (RpcPoi) data.getSerializableExtra(PoiBaseApi.EXTRA_RESULT);
        if (rpc == null || !rpc.isBaseInfoValid()) {
            return null;
        }
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi();
        poi.name = rpc.base_info.displayname;
        poi.latitude = rpc.base_info.lat;
        poi.longitude = rpc.base_info.lng;
        return poi;
    }

    /**
     * start fills the page's current address, historyPage names the confirming entrance page, and
     * locationReset goes straight to the API.
     */
    public static void startPoiSearch(Fragment fragment, String key, int requestCode, Geo.LatLng start, String historyPage, boolean locationReset, MapServiceProvider.DefaultAddressListener listener) {
        PoiSelectParam<Object, RpcCity> p = param(key, start);
        p.confirmEntrancePage = historyPage;
        new PoiBaseApi().startAddressPageFromFragment(fragment, p, requestCode, locationReset);
    }

    /**
     * Takes the same arguments as startPoiSearch, but the page opens from an activity through
     * startAddressPage.
     */
    public static void startPoiSearchFromActivity(FragmentActivity activity, String key, int requestCode, Geo.LatLng start, String historyPage, boolean locationReset, MapServiceProvider.DefaultAddressListener listener) {
        PoiSelectParam<Object, RpcCity> p = param(key, start);
        p.confirmEntrancePage = historyPage;
        new PoiBaseApi().startAddressPage(activity, p, requestCode, locationReset);
    }

    /**
     * Opens with no query and no current address, with the page put in common-address mode and
     * told to show the common addresses.
     */
    public static void startCommonAddressPage(Fragment fragment, int requestCode) {
        PoiSelectParam<Object, RpcCity> p = param(null, null);
        p.addressType = TYPE_COMMON;
        p.isShowCommonAddress = true;
        new PoiBaseApi().startAddressPageFromFragment(fragment, p, requestCode, false);
    }

    /**
     * A null at leaves currentAddress as a new PoiSelectParam has it. Otherwise a fresh
     * RpcPoiBaseInfo carries only the latitude and longitude, with no name or id.
     */
    private static PoiSelectParam<Object, RpcCity> param(String query, Geo.LatLng at) {
        PoiSelectParam<Object, RpcCity> p = new PoiSelectParam<>();
        p.query = query;
        if (at != null) {
            p.currentAddress = new RpcPoiBaseInfo();
            p.currentAddress.lat = at.latitude;
            p.currentAddress.lng = at.longitude;
        }
        return p;
    }
}
