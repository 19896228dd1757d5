/*
 * Answers whether a location provider is enabled, through a process-wide singleton. Each answer is
 * cached per provider in AnrCacheValueManager, and the system LocationManager is held only by a
 * weak reference.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.peltelin.driver.util.SystemServiceUtils;

import java.lang.ref.WeakReference;

public class LocationManagerWrapper {
    public WeakReference<LocationManager> locationManagerRef;

    private LocationManagerWrapper() {
    }

    /**
     * The instance is created by class initialization on first access to Holder.
     */
    public static class Holder {
        public static final LocationManagerWrapper instance = new LocationManagerWrapper();

        private Holder() {
        }

        public static LocationManagerWrapper getInstance() {
            return instance;
        }
    }

    public static LocationManagerWrapper getInstance() {
        return Holder.getInstance();
    }

    /**
     * Synchronized, so only one call at a time touches the cache and the reference.
     */
    public synchronized boolean isProviderEnabled(@NonNull Context context, @NonNull String provider) {
        boolean enabled = false;

        String cacheKey = "LocationManagerWrapper_isProviderEnabled_" + provider;
        // While the cached value for this provider is valid, the system service is not queried.
        if (AnrCacheValueManager.getInstance().hasValidValue(cacheKey)) {
            return AnrCacheValueManager.getInstance().getValue(cacheKey, false);
        }

        LocationManager locationManager = locationManagerRef != null ? locationManagerRef.get() : null;
        if (locationManager == null) {
            locationManager = (LocationManager) SystemServiceUtils.getSystemService(context, Context.LOCATION_SERVICE);
            locationManagerRef = new WeakReference<>(locationManager);
        }

        if (locationManager != null) {
            try {
                enabled = locationManager.isProviderEnabled(provider);
            } catch (Exception e) {
                LogHelper.logException(e);
                e.printStackTrace();
                // Dropping the reference makes the next uncached call fetch a fresh
                // LocationManager.
                if (locationManagerRef != null) {
                    locationManagerRef.clear();
                    locationManagerRef = null;
                }
            }
        }

        // Stored even when the lookup failed or no manager was available, so false is cached in
        // those cases.
        AnrCacheValueManager.getInstance().putValue(cacheKey, enabled);
        return enabled;
    }
}
