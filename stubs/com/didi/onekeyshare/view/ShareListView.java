// Stand-in for the one-key share SDK's inline share panel (com.didi.onekeyshare, outside share SDK): a vertical list with one row (the platform's name) per share it is given.
package com.didi.onekeyshare.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onekeyshare.entity.OneKeyShareInfo;

import java.util.List;

import rc.ShareView;

public class ShareListView extends LinearLayout implements ShareView {

    public ShareListView(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
    }

    @Override
    public void updateShareList(List<OneKeyShareInfo> infos) {
        removeAllViews();
        if (infos == null) {
            return;
        }
        for (OneKeyShareInfo info : infos) {
            TextView row = new TextView(getContext());
            row.setText(info.platform == null ? "" : getContext().getString(info.platform.getNameRes()));
            addView(row);
        }
    }
}
