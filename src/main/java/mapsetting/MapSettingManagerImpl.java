/*
 * Implements MapSettingManager for a single business type, passing each query to a
 * MapSettingDelegate along with the current setting data and keeping driver info through a
 * MapSettingStore. The constructor must run first because every other method relies on the
 * delegate and storage it creates. The appContext, delegate, storage and extraInfo fields are
 * inherited from MapSettingBase.
 */
package mapsetting;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingBase;
import com.didi.map.setting.sdk.MapSettingDelegate;
import com.didi.map.setting.sdk.MapSettingLog;
import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.MapSettingSelectedActivity;

import mapstore.MapSettingStore;

public class MapSettingManagerImpl extends MapSettingBase implements MapSettingManager {

    public static final String LOG_TAG = "ExtraStorage";

    public int type;

    /**
     * Keeps the application context rather than the caller's context, and builds the delegate and
     * the store with the same type so both work on one business type.
     */
    public MapSettingManagerImpl(Context context, int type) {
        this.appContext = context.getApplicationContext();
        this.type = type;
        delegate = new MapSettingDelegate(appContext, type);
        storage = new MapSettingStore(appContext, type, true);
    }

    @Override
    public int getDisplayMode() {
        // Returns 0 when there is no delegate; otherwise the delegate decides the mode from the
        // current setting data.
        return delegate == null ? 0 : delegate.getDisplayMode(getSettingData());
    }

    @Override
    public boolean isGroupEnabled(int type) {
        // The parameter shadows the type field here; it is the group type being queried, not the
        // business type.
        return delegate != null && delegate.isGroupEnabled(type, getSettingData());
    }

    @Override
    public boolean isItemVisible(int index) {
        return delegate != null && delegate.isItemVisible(index);
    }

    @Override
    public int getSortMode() {
        return delegate == null ? 0 : delegate.getSortMode();
    }

    /**
     * Key for stored data in which only bizType counts: two keys with the same bizType but
     * different storageType are equal and share a hash.
     */
    public static class StorageKey {
        public int bizType;
        public int storageType;

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null || !(obj instanceof StorageKey)) {
                return false;
            }
            final StorageKey key = (StorageKey) obj;
            return key.bizType == bizType;
        }

        @Override
        public int hashCode() {
            // Uses bizType directly as the hash so it agrees with equals, which ignores
            // storageType.
            return bizType;
        }

    }

    @Override
    public void addExtraDriverInfo(String userId, int bizId, String phone, String token, int type, String appVersion) {
        // Null phone, token and appVersion are replaced with empty strings and logged under
        // LOG_TAG, while userId is passed on unchanged.
        if (phone == null) {
            phone = "";
            MapSettingLog.log(LOG_TAG, "addExtraDriverInfo phone == null");
        }
        if (token == null) {
            token = "";
            MapSettingLog.log(LOG_TAG, "addExtraDriverInfo token == null");
        }
        if (appVersion == null) {
            appVersion = "";
            MapSettingLog.log(LOG_TAG, "addExtraDriverInfo appVersion == null");
        }
        // Reuses the existing driver info when there is one, so only the fields set below change;
        // otherwise it starts from a new instance.
        MapSettingDriverInfo info = getExtraInfo();
        if (info == null) {
            info = new MapSettingDriverInfo();
        }
        info.setAll(userId, bizId, token, phone, type, appVersion);
        setNavigatorConfig(info);
        // The commit happens only after extraInfo has been replaced, so whatever it writes
        // includes the new driver info.
        commit();
    }

    @Override
    public void openSettingPage(Context context, int type) {
        if (context == null) {
            return;
        }
        if (type != 1) {
            // this.type is the business type given to the constructor, not the parameter; a
            // context that is not a FragmentActivity throws ClassCastException here.
            MapSettingNavigationActivity.start((FragmentActivity) context, "home", true, this.type, false);
        } else {
            MapSettingSelectedActivity.start((FragmentActivity) context, true,
                    "home",
                    true, this.type);
        }

    }

    public void setNavigatorConfig(MapSettingDriverInfo info) {
        // Replaces the info without committing it; addExtraDriverInfo is the path that also calls
        // commit.
        extraInfo = info;
    }

}
