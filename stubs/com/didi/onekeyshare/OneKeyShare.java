// Stand-in for the one-key share SDK (com.didi.onekeyshare, outside share SDK): a share with one platform goes straight to it, with several the configured panel picks one; a platform whose app is not installed fails, otherwise the share is sent to it as an ACTION_SEND intent and reported complete.
package com.didi.onekeyshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.view.IShareView;

import callbacks.ShareCallbacks;

public final class OneKeyShare {
    private OneKeyShare() {
    }

    /** The click and dismiss listeners of the original SDK are not used by the stand-in. */
    public static void share(Activity activity, ShareInfo info, Object clickListener,
                             ShareCallbacks.Callback callback, Object dismissListener) {
        if (activity == null || info == null || info.platforms == null || info.platforms.isEmpty()) {
            return;
        }
        IShareView view = ShareConfig.getInstance().getShareView();
        if (info.platforms.size() == 1 || view == null) {
            send(activity, info, info.platforms.get(0), callback);
            return;
        }
        view.show(activity, info, platform -> {
            if (platform == null) {
                if (callback != null) callback.onCancel(SharePlatform.UNKNOWN);
            } else {
                send(activity, info, platform, callback);
            }
        });
    }

    private static void send(Activity activity, ShareInfo info, SharePlatform platform, ShareCallbacks.Callback callback) {
        if (platform.packageName != null && !installed(activity, platform.packageName)) {
            if (callback != null) callback.onError(platform, "not installed");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, info.title)
                .putExtra(Intent.EXTRA_TEXT, info.content == null ? info.url : info.content + " " + info.url);
        if (platform.packageName != null) intent.setPackage(platform.packageName);
        activity.startActivity(intent);
        if (callback != null) callback.onComplete(platform);
    }

    private static boolean installed(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
