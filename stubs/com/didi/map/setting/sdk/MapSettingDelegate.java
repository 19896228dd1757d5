// Stand-in for the map-setting SDK's reader of a business's settings (com.didi.map.setting.sdk, not served): answers
// from the settings record it is handed, or from the settings saved for its business type.
package com.didi.map.setting.sdk;

import android.content.Context;

import com.didi.map.setting.sdk.business.data.MapSettingData;

public class MapSettingDelegate {
    public final int type;
    private final mapstore.MapSettingStore store;

    public MapSettingDelegate(Context context, int type) {
        this.type = type;
        store = new mapstore.MapSettingStore(context, type, true);
    }

    private MapSettingData saved() {
        MapSettingData data = store.load();
        return data != null ? data : new MapSettingData();
    }

    public int getDisplayMode(MapSettingData data) {
        return data.getInt("display_mode", 0);
    }

    public boolean isGroupEnabled(int group, MapSettingData data) {
        return data.getBoolean("group_" + group, true);
    }

    public boolean isItemVisible(int index) {
        return saved().getBoolean("item_visible_" + index, true);
    }

    public int getSortMode() {
        return saved().getInt("sort_mode", 0);
    }
}
