/*
 * Shows a share platform picker and reports the choice, or null, through onPicked, which
 * subclasses override to act on the pick before it reaches the caller's OnPick.
 */
package com.didi.sdk.foundation.share.view;

import android.app.Activity;
import android.app.AlertDialog;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.IShareView;

import java.util.List;

/** The app's share panel: a dialog with one row per platform; picking one shares to it, cancel shares nowhere. */
public class DefaultShareView implements IShareView {

    @Override
    public void show(Activity activity, ShareInfo info, OnPick onPick) {
        final List<SharePlatform> platforms = info.platforms;
        // The names are filled in the order of platforms, so the row index the dialog reports
        // picks the matching platform.
        CharSequence[] names = new CharSequence[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = activity.getString(platforms.get(i).getNameRes());
        }
        // The cancel button and cancelling the dialog (back key, tap outside) both end in onPicked
        // with null.
        new AlertDialog.Builder(activity)
                .setItems(names, (d, which) -> onPicked(info, platforms.get(which), onPick))
                .setNegativeButton(android.R.string.cancel, (d, which) -> onPicked(info, null, onPick))
                .setOnCancelListener(d -> onPicked(info, null, onPick))
                .show();
    }

    /** Hands the pick (null for cancel) on. */
    protected void onPicked(ShareInfo info, SharePlatform platform, OnPick onPick) {
        onPick.onPick(platform);
    }
}
