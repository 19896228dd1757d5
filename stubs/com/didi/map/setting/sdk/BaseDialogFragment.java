// Stand-in for the map-setting SDK's dialog base (com.didi.map.setting.sdk, not served): reads the business type
// (-1 when none is given) and whether the settings storage is used from the fragment's arguments.
package com.didi.map.setting.sdk;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    public int bizType = -1;
    public boolean isUseStorage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            bizType = args.getInt("bizType", -1);
            isUseStorage = args.getBoolean("isUseStorage");
        }
    }
}
