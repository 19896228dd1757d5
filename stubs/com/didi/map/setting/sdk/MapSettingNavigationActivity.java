// Stand-in for the map-setting SDK's navigation settings page (com.didi.map.setting.sdk, not served): switches for the
// voice, auto zoom, traffic and dark-mode settings of one business type (saved in its settings store as they change)
// and its route preference (saved when the page pauses).
package com.didi.map.setting.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.pathprefer.PathPreferenceView;

import mapstore.MapSettingStore;

public class MapSettingNavigationActivity extends FragmentActivity {
    public static final String[] KEYS = {"voice", "auto_zoom", "traffic", "dark_mode"};
    private static final int[] LABELS = {R.string.map_setting_voice, R.string.map_setting_auto_zoom,
            R.string.map_setting_traffic, R.string.map_setting_dark_mode};
    private static final boolean[] DEFAULTS = {true, true, true, false};

    public PathPreferenceView pathPreferenceView;

    public static void start(FragmentActivity activity, String from, boolean useStorage, int type, boolean dark) {
        activity.startActivity(new Intent(activity, MapSettingNavigationActivity.class)
                .putExtra("from", from).putExtra("type", type));
    }

    public static void launch(FragmentActivity activity, String pageKey) {
        start(activity, pageKey, true, 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        MapSettingStore store = new MapSettingStore(this, type, true);
        MapSettingData saved = store.load();
        MapSettingData data = saved != null ? saved : new MapSettingData();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getTitleRes());
        page.addView(title);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            CheckBox box = new CheckBox(this);
            box.setText(LABELS[i]);
            box.setChecked(data.getBoolean(key, DEFAULTS[i]));
            box.setOnCheckedChangeListener((b, checked) -> store.save(data.put(key, checked)));
            page.addView(box);
        }
        pathPreferenceView = new PathPreferenceView(this, null);
        pathPreferenceView.bind(MapSettingPreferences.getInstance(this).forBizType(type), false, 1);
        page.addView(pathPreferenceView);
        setContentView(page);
    }

    protected int getTitleRes() {
        return R.string.map_setting_title;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pathPreferenceView.save(this);
    }
}
