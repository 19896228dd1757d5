/*
 * Implements MapServiceProvider by handing each request to the map, navigation and POI helpers.
 * The @ServiceProvider annotation registers it against that interface, so callers reach it through
 * the interface. Most calls forward directly, but a few add logic. startNavigation normalizes the
 * navigation source code. reverseGeo turns every outcome of a POI request into exactly one
 * callback. The two address-page methods install a language provider, check the host activity and
 * log failures instead of throwing. The map config is kept in an instance field and passed to
 * MapHelper.init when set.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.nav.driving.sdk.params.PoiBaseApi;
import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.AppContextService;
import com.didi.sdk.business.api.EnvService;
import com.didi.sdk.business.api.Geo;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.MapConfig;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.UserService;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.didi.sdk.foundation.map.widgets.BroadOrderMapView;
import com.didi.sdk.foundation.map.widgets.ReserveOrderMapView;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ktx.AppContextHolder;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import java.io.IOException;

import i18n.LanguageManager;
import i18n.LanguageProvider;
import poicallback.ReverseGeoCallback;
import poiparams.AddressPageParams;
import poiparams.ReverseGeoLocation;
import rpc.RpcCallback;
import spi.ServiceProvider;

/**
 * Registers this class as the implementation that is looked up for MapServiceProvider.
 */
@ServiceProvider(MapServiceProvider.class)
public class MapServiceProviderImpl implements MapServiceProvider {
    public static final String FLAG_NEW_API = "1";
    public static final String TAG = "MapServiceProviderImpl";
    /**
     * Stays null until setMapConfig is called, and getMapConfig returns it unchanged.
     */
    public MapConfig mapConfig;


    @Override
    public void openReportHistory(String temp) {
        // The phone, token, city and version values are read when this method is called, so they
        // reflect the current user and environment.
        Context context = AppContextService.getInstance().getAppContext();
        reporthistory.ReportHistoryPage.open(new ReportHistoryParameter.Builder()
                .context(context)
                .phone(UserService.getInstance().getPhone())
                .appVersion(AppConfig.getInstance().getVersionName())
                .token(UserService.getInstance().getToken())
                .cityId(EnvService.getInstance().getCityId())
                .source(temp)
                .apiFlag(FLAG_NEW_API)
                .build());
    }

    @Override
    public void releaseMap() {
        MapHelper.release();
    }

    @Override
    public void startNavigation(FragmentActivity context, NaviParams params) {
        // Source codes 1 through 6 pass through unchanged, and any other value becomes 0. For
        // example, source 7 or -1 is sent to DMapNavi as 0.
        int sourceDMap;
        switch (params.source) {
            case 1:
                sourceDMap = 1;
                break;
            case 2:
                sourceDMap = 2;
                break;
            case 3:
                sourceDMap = 3;
                break;
            case 4:
                sourceDMap = 4;
                break;
            case 5:
                sourceDMap = 5;
                break;
            case 6:
                sourceDMap = 6;
                break;
            default:
                sourceDMap = 0;
                break;
        }
        // Converts the separate latitude and longitude fields into a Geo.LatLng for the navigation
        // call.
        DMapNavi.startNavi(context,
                new Geo.LatLng(params.latitude, params.longitude),
                params.address, sourceDMap);
    }

    @Override
    public boolean isNaviAvailable() {
        return com.didi.sdk.foundation.map.navi.NaviSettings.getInstance().isEnabled();
    }

    @Override
    public void startPoiPage(@NonNull Fragment fragment, int requestCode, @Nullable String params) {
        PoiPageHelper.startPoiPage(fragment, params, requestCode);
    }

    @Override
    public void initPoiBase() {
        new PoiBaseApi().init(AppContextHolder.getAppContext());
    }

    @Override
    public Poi getPoi(Intent data) {
        return PoiPageHelper.getPoi(data);
    }

    @Override
    public void reverseGeo(ReverseGeoLocation location, ReverseGeoCallback callback) {
        // Without coordinates no request is sent, and the caller gets onFail straight away.
        if (location.getLatLng() == null) {
            callback.onFail();
            return;
        }
        ReverseGeoParam reverseGeoParam = poiconvert.PoiParamConverter.toReverseGeoParam(location);
        new PoiBaseApi().reverseGeo(AppContextHolder.getAppContext(), reverseGeoParam, new RpcCallback<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult result) {
                // A null result, a null list or an empty list all count as failure, so onSuccess
                // is called only when at least one address exists.
                if (result == null || result.rego_result == null || result.rego_result.isEmpty()) {
                    callback.onFail();
                    return;
                }
                // Only the first reverse-geocoding candidate is passed on, and any others are
                // dropped.
                callback.onSuccess(result.rego_result.get(0));
            }

            @Override
            public void onError(IOException e) {
                // Network errors are passed on as a plain onFail, and the exception itself is not
                // handed to the callback.
                callback.onFail();
            }
        });
    }

    @Override
    public void setMapConfig(@NonNull MapConfig mapConfig) {
        this.mapConfig = mapConfig;
        // MapHelper is initialized with the same config that is stored here, so the two stay in
        // step after each call.
        MapHelper.init(mapConfig);
    }

    @Override
    public MapConfig getMapConfig() {
        return mapConfig;
    }

    @Override
    public void startPoiSearch(@NonNull Fragment fragment, int requestCode, @Nullable String key, @Nullable Geo.LatLng startPOIPage, @Nullable DefaultAddressListener defaultAddressListener) {
        // Searching from a fragment passes no history page and no location reset.
        // startPoiSearchWithHistory is the variant that supplies both.
        PoiPageHelper.startPoiSearch(fragment, key, requestCode, startPOIPage, null,  false, defaultAddressListener);
    }

    @Override
    public void startPoiSearchFromActivity(@NonNull FragmentActivity activity, int requestCode, @Nullable String key, @Nullable Geo.LatLng startPOIPage, @Nullable DefaultAddressListener defaultAddressListener, @Nullable String historyPage, boolean locationReset) {
        PoiPageHelper.startPoiSearchFromActivity(activity, key, requestCode, startPOIPage, historyPage, locationReset, defaultAddressListener);
    }

    @Override
    public void destroyNavigation() {
        DMapNavi.destroy();
    }

    @Override
    public void startAddressPage(@NonNull Activity a, AddressPageParams param, int requestCode) {
        PoiSelectParam<Object, RpcCity> p = poiconvert.PoiParamConverter.toSolmeLioParam(param);
        // Each call installs a fresh provider on the shared LanguageManager, replacing any earlier
        // one. The language is read from EnvService each time it is requested.
        LanguageManager.getInstance().setLanguageProvider(new LanguageProvider() {
            @Override
            public String getLanguage() {
                return EnvService.getInstance().getLanguage();
            }
        });
        try {
            // If the activity is invalid, the call only logs and returns, and no page is opened.
            if (ActivityUtils.isInvalid(a)) {
                Logger2.l().error(TAG, "startAddressPage fail, activity is illegal");
                return;
            }
            new PoiBaseApi().startAddressPage(a, p, requestCode, true);
        } catch (Exception e) {
            Logger2.l().error(TAG, "startAddressPage:" + e);
        }
    }

    @Override
    public void startAddressPageFromFragment(@NonNull Fragment f, AddressPageParams param, int requestCode) {
        PoiSelectParam<Object, RpcCity> p = poiconvert.PoiParamConverter.toSolmeLioParam(param);
        LanguageManager.getInstance().setLanguageProvider(new LanguageProvider() {
            @Override
            public String getLanguage() {
                return EnvService.getInstance().getLanguage();
            }
        });
        try {
            // Checks the fragment's host activity, which covers a fragment that is detached or
            // whose activity is finishing.
            if (ActivityUtils.isInvalid(f.getActivity())) {
                Logger2.l().error(TAG, "startAddressPage fail, activity is illegal");
                return;
            }
            new PoiBaseApi().startAddressPageFromFragment(f, p, requestCode, true);
        } catch (Exception e) {
            Logger2.l().error(TAG, "startAddressPage:" + e);
        }
    }


    @Override
    public void startCommonAddressPage(@NonNull Fragment fragment, int requestCode) {
        PoiPageHelper.startCommonAddressPage(fragment, requestCode);
    }

    @Override
    public void openNavigationSettings(Context context, String pageKey) {
        // Only a FragmentActivity can launch the settings screen. Any other context is ignored
        // without logging.
        if (context instanceof FragmentActivity){
            MapSettingNavigationActivity.launch((FragmentActivity) context, pageKey);
        }
    }

    @Override
    public void startPoiSearchWithHistory(@NonNull Fragment fragment, int requestCode, @Nullable String key, @Nullable Geo.LatLng startPOIPage, @Nullable DefaultAddressListener defaultAddressListener, @Nullable String historyPage, boolean locationReset) {
        PoiPageHelper.startPoiSearch(fragment, key, requestCode, startPOIPage, historyPage, locationReset, defaultAddressListener);
    }

    @Nullable
    @Override
    public ReserveOrderMap createReserveOrderMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        // Returns a new view for each call, even though the method is annotated @Nullable.
        return new ReserveOrderMapView(context, attrs, defStyle);
    }

    @Override
    public BroadOrderMap createBroadOrderMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        return new BroadOrderMapView(context, attrs, defStyle);
    }

    @Override
    public void getAddressName(double lat, double lng, @NonNull AddressNameListener listener) {

    }
}
