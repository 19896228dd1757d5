/*
 * share converts a OneKeyShareInfo into a ShareInfo aimed at its one platform. It then hands that
 * to OneKeyShare.share, passing null for the two other arguments.
 */
package helpers;

import android.app.Activity;

import com.didi.onekeyshare.OneKeyShare;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;

import java.util.Collections;

import callbacks.ShareCallbacks;

/** Shares one platform's share through the one-key share SDK. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Activity activity, OneKeyShareInfo info, ShareCallbacks.Callback callback) {
        // A missing info or platform ends the call silently, so the callback hears nothing.
        if (info == null || info.platform == null) {
            return;
        }
        OneKeyShare.share(activity, toShareInfo(info), null, callback, null);
    }

    /** The share to the one platform of the given info. */
    public static ShareInfo toShareInfo(OneKeyShareInfo info) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.title = info.title;
        shareInfo.content = info.content;
        shareInfo.url = info.url;
        shareInfo.imageUrl = info.imageUrl;
        // singletonList gives an immutable list holding exactly that one platform.
        shareInfo.platforms = Collections.singletonList(info.platform);
        return shareInfo;
    }
}
