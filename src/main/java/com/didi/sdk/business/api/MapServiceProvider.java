/*
 * Contract for the map service: navigation, POI search and address pages, reverse geocoding and
 * order map views, with small data holders passed between callers and the implementation. NavInfo
 * wraps a destination Poi, NaviParams carries a destination as plain coordinates plus an address,
 * and getPoi turns an Intent back into a Poi. The listener and map-view interfaces declare no
 * methods, so they serve only as types that are handed in or handed back.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import poicallback.ReverseGeoCallback;
import poiparams.AddressPageParams;
import poiparams.ReverseGeoLocation;

/** The map service of the app. */
public interface MapServiceProvider {

    /** Where a navigation goes. */
    class NavInfo {
        /**
         * NavigationServiceProvider's fallback reads this field; when it is null, that fallback
         * does nothing.
         */
        public Poi endPoi;
    }

    /** A place on the map. */
    class Poi {
        public String name;
        /**
         * Both coordinates are doubles that the fallback navigator joins as "lat,lng" in a geo
         * link, so they are in degrees.
         */
        public double latitude;
        public double longitude;
    }

    /** A navigation to start: destination, its address and the calling source (1 to 6). */
    class NaviParams {
        public int source;
        public double latitude;
        public double longitude;
        public String address;
    }

    /** Told about the default address of a POI search. */
    interface DefaultAddressListener {
    }

    /** Told the name of an address. */
    interface AddressNameListener {
    }

    /** The map view of a reserved order. */
    interface ReserveOrderMap {
    }

    /** The map view of a broadcast order. */
    interface BroadOrderMap {
    }

    void openReportHistory(String source);

    void releaseMap();

    /**
     * Takes the destination as coordinates in NaviParams; isNaviAvailable is the separate yes/no
     * query.
     */
    void startNavigation(FragmentActivity context, NaviParams params);

    boolean isNaviAvailable();

    void startPoiPage(Fragment fragment, int requestCode, String params);

    void initPoiBase();

    Poi getPoi(Intent data);

    void reverseGeo(ReverseGeoLocation location, ReverseGeoCallback callback);

    void setMapConfig(MapConfig mapConfig);

    MapConfig getMapConfig();

    /**
     * startPoiSearch, startPoiSearchFromActivity and startPoiSearchWithHistory differ in host
     * (Fragment or FragmentActivity) and in the extra history-page and location-reset arguments;
     * requestCode is the code the result comes back under.
     */
    void startPoiSearch(Fragment fragment, int requestCode, String key, Geo.LatLng startPOIPage, DefaultAddressListener listener);

    void startPoiSearchFromActivity(FragmentActivity activity, int requestCode, String key, Geo.LatLng startPOIPage, DefaultAddressListener listener, String historyPage, boolean locationReset);

    void destroyNavigation();

    /**
     * The Activity and Fragment variants take the same AddressPageParams and request code and
     * differ only in the host that starts the page.
     */
    void startAddressPage(Activity a, AddressPageParams param, int requestCode);

    void startAddressPageFromFragment(Fragment f, AddressPageParams param, int requestCode);

    void startCommonAddressPage(Fragment fragment, int requestCode);

    void openNavigationSettings(Context context, String pageKey);

    void startPoiSearchWithHistory(Fragment fragment, int requestCode, String key, Geo.LatLng startPOIPage, DefaultAddressListener listener, String historyPage, boolean locationReset);

    /**
     * Both factories take the usual custom-view constructor arguments (context, attrs, defStyle),
     * so a view's own constructor can call them.
     */
    ReserveOrderMap createReserveOrderMapView(Context context, AttributeSet attrs, int defStyle);

    BroadOrderMap createBroadOrderMapView(Context context, AttributeSet attrs, int defStyle);

    /**
     * Plain coordinates go in and the name is reported through the listener rather than returned.
     */
    void getAddressName(double lat, double lng, AddressNameListener listener);
}
