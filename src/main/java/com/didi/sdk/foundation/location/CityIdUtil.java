/*
 * Keeps one process-wide city id and the matching city, county and district details, answering
 * from memory or from the "city_id_config" store and otherwise running a
 * locate-and-reverse-lookup. requestCityId answers at once when an id is known; otherwise it keeps
 * the callback and calls requestLocation, which hands this object to LocationFlavor.locate as both
 * result and retry callback. onSuccess or onFailure then passes the result on and clears the
 * requesting flag. Activity starts and location-available events use isLocateNeeded to decide
 * whether to attach a location listener whose fixes start new lookups. updateCityInfo notifies
 * registered listeners when the id changes and saves the details on a background thread.
 */
package com.didi.sdk.foundation.location;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ActivityLifecycleCallbacksAdapter;
import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.CityIdApi;
import com.didi.sdk.business.api.ConfigHolder;
import com.didi.sdk.business.api.LocateManager;
import com.didi.sdk.business.api.LocationCallbacks;
import com.didi.sdk.business.api.LocationProvider;
import com.didi.sdk.business.api.LocationSnapshot;
import com.didi.sdk.business.api.LocationStateApi;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.business.api.StorageManager;
import com.didi.sdk.business.api.StorageService;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.util.ClockUtils;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

/**
 * cityId获取工具，整合的获取CityId的方法。
 */
public final class CityIdUtil implements CityIdApi.Callback, LocationStateApi.Observer.StateListener, LocationFlavor.RetryCallback {
    /**
     * "0" marks "no city id" both in memory and in the store; resolveCityId turns it into "" for
     * callers.
     */
    public static final String emptyCityId = "0";
    public long lastLocateTime = 0L;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile CityIdUtil instance;
    public static final String cityNameKey = "city_name";
    public static final String newCityIdKey = "new_city_id";
    public static final String countyIdKey = "location_countyid";     // 县级id
    public static final String countyNameKey = "location_county_name";   //县级名称
    public static final String countryKey = "location_country";
    public static final String districtCodeKey = "district_code";

    /**
     * Starting at emptyCityId makes the first resolveCityId call read the stored id.
     */
    public volatile String cachedCityId = emptyCityId;
    public final StorageService.Store cityConfig;

    public final LocationListener locationListener = new LocationListener();
    /**
     * Seeded from getCityId() when locating is needed, and lowered by one on each requestLocation;
     * the location listener retries only while it is at least 0. Example: seeded 1, the first fix
     * locates with 1 and leaves 0; a later fix while locating locates with 0 and leaves -1;
     * further fixes start nothing.
     */
    public volatile int retryCount = 0;
    public boolean reverseEnabled = true;
    public boolean locating = false;
    /**
     * Only one waiting caller is kept; a second requestCityId before an answer replaces the first.
     */
    public CityIdApi.Callback pendingCallback = null;
    public boolean requesting = false;
    /**
     * Backed by a ConcurrentHashMap, so notifyListeners can iterate while listeners are added or
     * removed, and adding the same listener twice has no effect.
     */
    public final Set<CityIdApi.Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<CityIdApi.Listener, Boolean>());

    /**
     * The app context is cast to Application, so AppEnvironment must supply the Application
     * itself.
     */
    private CityIdUtil() {
        cityConfig = StorageManager.getInstance().getStore("city_id_config");
        registerLifecycle((Application) AppEnvironment.getInstance().getAppContext());
    }

    public static CityIdUtil getInstance() {
        if (instance == null) {
            synchronized (CityIdUtil.class) {
                if (instance == null) {
                    instance = new CityIdUtil();
                }
            }
        }
        return instance;
    }

    public final void saveCityInfo(String country, String nationId, String cityName, String countyId, String countyName, String districtCode) {
        cityConfig.put(countryKey, country);
        cityConfig.put(newCityIdKey, nationId);
        cityConfig.put(cityNameKey, cityName);
        cityConfig.put(countyIdKey, countyId);
        cityConfig.put(countyNameKey, countyName);
        cityConfig.put(districtCodeKey, districtCode);
        // The six values are written together by a single apply after all the puts.
        cityConfig.apply(null);
    }

    public final void requestLocation() {
        // The requesting flag blocks overlapping lookups and is cleared only by onSuccess or
        // onFailure; the current retryCount is passed, then lowered.
        if (!requesting) {
            requesting = true;
            LocationFlavor.locate(this, this, retryCount);
            retryCount--;
        }
    }

    public final void notifyListeners(@NonNull String newCityId) {
        for (CityIdApi.Listener listener : listeners) {
            listener.onCityIdChanged(newCityId);
        }
    }

    public String getCityName() {
        return cityConfig.getString(cityNameKey, "");
    }

    public String getCountyId() {
        return cityConfig.getString(countyIdKey, "");
    }

    public String getCountyName() {
        return cityConfig.getString(countyNameKey, "");
    }

    public String getDistrictCode() {
        return cityConfig.getString(districtCodeKey, "");
    }

    @Deprecated
    public String getCountry() {
        return cityConfig.getString(countryKey, "");
    }

    public String resolveCityId() {
        // While the cache still holds "0", each call reads the store again, with "0" as the
        // default when nothing is saved.
        if (TextUtil.isEqual(cachedCityId, emptyCityId)) {
            cachedCityId = cityConfig.getString(newCityIdKey, emptyCityId);
        }
        return TextUtil.isEmpty(cachedCityId) || cachedCityId.equals(emptyCityId) ? "" : cachedCityId;
    }

    public void requestCityId(CityIdApi.Callback callback) {
        String cityId = resolveCityId();
        if (!TextUtil.isEmpty(cityId) && !cityId.equals("0")) {
            callback.onSuccess(cityId);
            return;
        }
        // The callback runs later from onSuccess or onFailure.
        pendingCallback = callback;
        requestLocation();
    }

    @Override
    public void onSuccess(@NonNull String newId) {
        // isLocateNeeded compares this value, as seconds, against ClockUtils.nowSeconds().
        lastLocateTime = ConfigHolder.getInstance().getConfig().getLocateTime();
        if (pendingCallback != null) {
            pendingCallback.onSuccess(newId);
            pendingCallback = null;
        }
        requesting = false;
    }

    @Override
    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    @Override
    public void onFailure() {
        if (pendingCallback != null) {
            pendingCallback.onFailure();
            pendingCallback = null;
        }
        requesting = false;
    }

    public void updateCityInfo(@Nullable String country, @NonNull final String nationId,
                               @Nullable final String cityName, @Nullable final String countyId, @Nullable final String countyName, @Nullable final String districtCode) {
        // Listeners are notified before cachedCityId changes, so the comparison sees the old id;
        // notification is synchronous, and only the disk write is deferred.
        if (!TextUtil.isEqual(nationId, resolveCityId())) {
            notifyListeners(nationId);
        }
        cachedCityId = nationId;
        Schedulers.runInBackground(new Runnable() {
            @Override
            public void run() {
                saveCityInfo(country, nationId, cityName, countyId, countyName, districtCode);
            }
        });
    }

    /**
     * Returns 0 when the snapshot, its data or its city info is missing; the result seeds
     * retryCount.
     */
    public final int getCityId() {
        LocationSnapshot snapshot = LocationProvider.getInstance().getSnapshot();
        return snapshot == null || snapshot.getData() == null || snapshot.getData().getCityInfo() == null
                ? 0
                : snapshot.getData().getCityInfo().getCityId();
    }

    public final void registerLifecycle(Application context) {
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // When a locate is due, the flags are reset and the listener is attached;
                // otherwise this object registers with the auto locator, so onLocationAvailable
                // can start the locate later.
                if (isLocateNeeded()) {
                    setLocating(false);
                    reverseEnabled = true;
                    retryCount = getCityId();
                    LocationProvider.getInstance().addListener(locationListener);
                } else {
                    LocateManager.getInstance().getAutoLocator().register(getInstance());
                }
            }
        });
    }

    public void addListener(CityIdApi.Listener listener) {
        // A new listener gets the current id at once, when one is known, before it is added.
        String cityId = resolveCityId();
        if (!TextUtil.isEmpty(cityId)) {
            listener.onCityIdChanged(cityId);
        }
        listeners.add(listener);
    }

    public void removeListener(CityIdApi.Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLocationAvailable(boolean available) {
        // The same reset-and-attach steps as an activity start, run only when location becomes
        // available and a locate is due.
        if (available && isLocateNeeded()) {
            setLocating(false);
            reverseEnabled = true;
            retryCount = getCityId();
            LocationProvider.getInstance().addListener(locationListener);
        }
    }

    public final boolean isLocateNeeded() {
        // A disabled auto locator always means no locate; otherwise a locate is due when the
        // interval has passed or no city id is known. Example: an interval of 1200000 ms is 1200
        // s, so with lastLocateTime 0 any current clock value above 1200 returns true.
        if (!LocateManager.getInstance().getAutoLocator().isEnabled()) {
            return false;
        }
        long locateInterval = getLocateIntervalMs();
        return ClockUtils.nowSeconds() - lastLocateTime >= locateInterval / 1000 || TextUtils.isEmpty(resolveCityId());
    }

    public final long getLocateIntervalMs() {
        LocationSnapshot snapshot = LocationProvider.getInstance().getSnapshot();
        // Falls back to 1200000 ms (20 minutes) when there is no snapshot, data or city info.
        return snapshot == null || snapshot.getData() == null || snapshot.getData().getCityInfo() == null ? 1200000L
            : snapshot.getData().getCityInfo().getIntervalMs();
    }

    public class LocationListener implements LocationCallbacks.LocationListener {

        @Override
        public void onLocationChanged(LocationCallbacks.LocationInfo locationInfo) {
            Logger2.getInstance().info("获取到经纬度，开始反解城市id");
            // reverseEnabled allows one lookup for each time the listener is attached; after that,
            // lookups run only while locating and retryCount is not negative. The call is posted
            // to the main thread, where the lifecycle callbacks also change these flags.
            if (reverseEnabled || (locating && retryCount >= 0)) {
                reverseEnabled = false;
                Schedulers.runOnMainThread(() -> requestLocation());
            }
        }
    }
}
