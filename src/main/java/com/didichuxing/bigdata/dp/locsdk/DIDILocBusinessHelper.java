/*
 * Singleton front for location business queries: Wi-Fi scans, recent fixes, session id and raw
 * data bytes. Each call goes to the v3 implementation installed by init and returns an empty list,
 * empty string or null while none is installed. Wi-Fi queries are also gated by an ApolloProxy
 * flag read once on first use. The class also watches the system location-providers broadcast and
 * tells registered callbacks when the location switch turns on or off; start registers that
 * receiver and needs the context stored by init.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.AsyncWifiManagerWrapper;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocBusinessHelperImpl;
import com.didichuxing.bigdata.dp.locsdk.impl.v3.LocationStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DIDILocBusinessHelper implements IDIDILocBusinessHelper {
    /**
     * Set on the first ensureInitialized; after that allowUseWifiCells is never read again, so
     * later flag changes do not affect this instance.
     */
    public boolean initialized;
    public boolean allowUseWifiCells;
    /**
     * Application context stored by initDefaultImpl; the receiver registration methods use it, so
     * they need init first.
     */
    public Context context;

    private DIDILocBusinessHelper() {
    }

    public static class SingletonHolder {
        public static final DIDILocBusinessHelper INSTANCE = new DIDILocBusinessHelper();

        private SingletonHolder() {
        }
    }

    public static DIDILocBusinessHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public IDIDILocBusinessHelper impl;

    public final void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            allowUseWifiCells = ApolloProxy.isAllowUseWifiCells();
        }
    }

    public static interface LocationSwitchOffCallback {
        void onChange(boolean isOff);
    }

    /**
     * A HashSet, so adding the same callback twice keeps a single entry.
     */
    public Set<LocationSwitchOffCallback> switchOffCallbacks = new HashSet<>();

    /**
     * Starts true, so a first notification of false (switch on) reaches the callbacks and a first
     * true is ignored.
     */
    public boolean locationSwitchOff = true;

    /**
     * Returns false only for null; a callback that is already present still yields true.
     */
    public synchronized boolean addLocationSwitchOffCallback(LocationSwitchOffCallback callback) {
        if (callback == null) {
            return false;
        }
        switchOffCallbacks.add(callback);
        return true;
    }

    public synchronized boolean removeLocationSwitchOffCallback(LocationSwitchOffCallback callback) {
        if (callback == null) {
            return false;
        }
        switchOffCallbacks.remove(callback);
        return true;
    }

    @Override
    public DIDILocation getLatestLocation(int minTimeDelay) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getLatestLocation(minTimeDelay);
        }
        return null;
    }

    @Override
    public List<DIDILocation> getLocations(int minTimeDelay) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getLocations(minTimeDelay);
        }
        return new ArrayList<DIDILocation>();
    }

    @Override
    public List<DIDILocation> getCachedLocations(int minTimeDelay) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getCachedLocations(minTimeDelay);
        }
        return new ArrayList<DIDILocation>();
    }

    /** The last count fixes handed out, oldest first; empty until init(). */
    public List<DIDILocation> getRecentLocations(int count) {
        if (getImpl() == null) {
            return new ArrayList<DIDILocation>();
        }
        List<DIDILocation> all = LocationStorage.getInstance().getRecentLocations();
        // Copies the tail of the stored list: with 5 fixes and count 3 it returns indices 2 to 4,
        // and a count above the size returns all of them.
        return new ArrayList<>(all.subList(Math.max(0, all.size() - count), all.size()));
    }

    /** The current scan, as getCurrentWifiList gives it. */
    public List<LocDataDef.LocWifiInfo> getWifiInfoList() {
        return getCurrentWifiList();
    }

    @Override
    @Deprecated
    public List<DIDILocation> getLocationsByType(int network) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getLocationsByType(network);
        }
        return new ArrayList<DIDILocation>();
    }

    @Override
    public List<LocDataDef.LocWifiInfo> getCurrentWifiList() {
        ensureInitialized();
        // When the flag forbids Wi-Fi and cell use, callers get an empty list without impl being
        // touched.
        if (!allowUseWifiCells) {
            return new ArrayList<LocDataDef.LocWifiInfo>();
        }
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getCurrentWifiList();
        }
        return new ArrayList<LocDataDef.LocWifiInfo>();
    }

    @Override
    public void setWifiCallback(@Nullable AsyncWifiManagerWrapper.WifiListCallback callback) {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.setWifiCallback(callback);
        }
    }

    @Override
    public String getConnectedWifiInfo() {
        ensureInitialized();
        if (!allowUseWifiCells) {
            return "";
        }
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getConnectedWifiInfo();
        }
        return "";
    }

    public String getWifiInfoJson() {
        ensureInitialized();
        if (!allowUseWifiCells) {
            return "";
        }
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            List<LocDataDef.LocWifiInfo> wifiInfos = impl.getCurrentWifiList();
            // No scan results give "", not "[]".
            if (wifiInfos ==  null || wifiInfos.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            // Joins each entry's toJson with commas, so two entries a and b give "[a,b]".
            for (int i = 0; i < wifiInfos.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(wifiInfos.get(i).toJson());
            }
            sb.append("]");
            return sb.toString();
        }
        return "";
    }

    @Override
    public byte[] getDataBytes() {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getDataBytes();
        }
        // An empty array, never null, when init has not run.
        return new byte[0];
    }

    @Override
    public void getCurrentWifiListAsync(@NonNull Context context, @NonNull AsyncWifiManagerWrapper.WifiListCallback callback) {
        ensureInitialized();
        final IDIDILocBusinessHelper impl = getImpl();
        Utils.log("getCurrentWifiListAsync, mAllowUseWifisCells:" + allowUseWifiCells + ", impl:" + impl);
        // The callback still runs, on the caller's thread, with an empty list when Wi-Fi use is
        // off or init has not run.
        if (allowUseWifiCells && impl != null) {
            impl.getCurrentWifiListAsync(context, callback);
        } else {
            callback.onResult(new ArrayList<LocDataDef.LocWifiInfo>());
        }
    }

    public final synchronized IDIDILocBusinessHelper getImpl() {
        return impl;
    }

    @Override
    public String getSessionId() {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            return impl.getSessionId();
        }
        return "";
    }

    public void notifyLocationSwitchChanged(boolean isOff) {
        // Callbacks fire only when the state differs from the last one seen; the stored state is
        // updated after all of them have run.
        if (isOff != locationSwitchOff) {
            // tmp refers to the same set, not a copy.
            Set<LocationSwitchOffCallback> tmp = switchOffCallbacks;
            for (LocationSwitchOffCallback callback : tmp) {
                callback.onChange(isOff);
            }
            locationSwitchOff = isOff;
        }
    }

    public final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's extras are not read; the switch state is fetched again from
            // PermissionSwitchUtils.
            final boolean currentState = PermissionSwitchUtils.getInstance().isLocationSwitchOff(context);
            notifyLocationSwitchChanged(currentState);
            LogHelper.log("isLocationSwitchOff:" + currentState);
        }
    };

    /**
     * Uses the context from initDefaultImpl, which is null before init.
     */
    public void registerSwitchReceiver() {
        IntentFilter filter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        context.registerReceiver(switchReceiver, filter);
    }

    public void unregisterSwitchReceiver() {
        context.unregisterReceiver(switchReceiver);
    }

    public final synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.log("initDefaultImpl DIDILocBusinessHelperImpl V3");
        impl = DIDILocBusinessHelperImpl.getInstance();
        // Keeps the application context, so the receiver registration does not hold on to the
        // caller's context.
        this.context = context.getApplicationContext();
    }

    /** Starts listening to the location switch (the location manager calls it as it is created). */
    public void start() {
        registerSwitchReceiver();
    }

    @Override
    public void destroy() {
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.destroy();
        }
    }

    @Override
    public void init(Context context) {
        // Installs the v3 helper first, so the null check below passes after this call.
        initDefaultImpl(context);
        IDIDILocBusinessHelper impl = getImpl();
        if (impl != null) {
            impl.init(context);
        }
    }
}
