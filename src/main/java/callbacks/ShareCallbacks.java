/*
 * A holder that cannot be instantiated. Its Callback has three outcomes, each given the platform,
 * and only onError carries a message.
 */
package callbacks;

import com.didi.onekeyshare.entity.SharePlatform;

/** The callbacks of a one-key share. */
public final class ShareCallbacks {
    private ShareCallbacks() {
    }

    /** How a share to a platform ended. */
    public interface Callback {
        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform, String message);

        void onCancel(SharePlatform platform);
    }
}
