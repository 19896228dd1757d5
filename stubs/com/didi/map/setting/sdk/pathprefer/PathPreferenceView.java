// Stand-in for the map-setting SDK's route-preference view (com.didi.map.setting.sdk.pathprefer, not served): one check
// box per preference (smart recommend, avoid tolls, time first, highways first, avoid jams, the bits 1, 2, 4, 8, 16),
// checked from the bound store, and the checked bits written back on save.
package com.didi.map.setting.sdk.pathprefer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.didi.map.setting.sdk.MapSettingPreferences;
import com.didi.map.setting.sdk.R;

public class PathPreferenceView extends LinearLayout {
    private static final int[] LABELS = {R.string.path_pref_auto_recommend, R.string.path_pref_avoid_charge,
            R.string.path_pref_time_first, R.string.path_pref_highway_first, R.string.path_pref_avoid_jam};
    private MapSettingPreferences preferences;
    public int refer;

    public PathPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bind(MapSettingPreferences preferences, boolean darkMode, int refer) {
        this.preferences = preferences;
        this.refer = refer;
        removeAllViews();
        int flag = preferences.getPathFlag();
        for (int i = 0; i < LABELS.length; i++) {
            CheckBox box = new CheckBox(getContext());
            box.setText(LABELS[i]);
            box.setChecked((flag & (1 << i)) != 0);
            addView(box);
        }
    }

    /** The bits of the checked boxes. */
    public int getCheckedFlag() {
        int flag = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((CheckBox) getChildAt(i)).isChecked()) {
                flag |= 1 << i;
            }
        }
        return flag;
    }

    public void save(Context context) {
        if (preferences != null) {
            preferences.setPathFlag(getCheckedFlag());
        }
    }
}
