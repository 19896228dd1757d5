/*
 * Starts a share through ShareHelper and passes each of its three outcomes to a ShareCallback
 * status listener: complete, error and cancel. The platform, and for errors the message, are
 * passed on unchanged.
 */
package tc;

import android.app.Activity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import callbacks.ShareCallbacks;
import helpers.ShareHelper;
import kc.ShareCallback;

/** Sends a share to its platform and tells the status listener how it ended. */
public final class ShareDispatcher {
    private ShareDispatcher() {
    }

    public static void share(Activity activity, OneKeyShareInfo info, final ShareCallback.ShareStatusListener listener) {
        // The listener may be null. Each relay checks it first, so a share started without a
        // listener still runs and its outcome is simply dropped.
        ShareHelper.share(activity, info, new ShareCallbacks.Callback() {
            @Override
            public void onComplete(SharePlatform platform) {
                if (listener != null) listener.onComplete(platform);
            }

            @Override
            public void onError(SharePlatform platform, String message) {
                if (listener != null) listener.onError(platform, message);
            }

            @Override
            public void onCancel(SharePlatform platform) {
                if (listener != null) listener.onCancel(platform);
            }
        });
    }
}
