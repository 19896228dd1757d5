// Stand-in for the map-setting SDK's navigation-app choice page (com.didi.map.setting.sdk, not served): the same
// settings as the navigation settings page under its own title.
package com.didi.map.setting.sdk;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public class MapSettingSelectedActivity extends MapSettingNavigationActivity {
    public static void start(FragmentActivity activity, boolean useStorage, String from, boolean dark, int type) {
        activity.startActivity(new Intent(activity, MapSettingSelectedActivity.class)
                .putExtra("from", from).putExtra("type", type));
    }

    @Override
    protected int getTitleRes() {
        return R.string.map_setting_selected_title;
    }
}
