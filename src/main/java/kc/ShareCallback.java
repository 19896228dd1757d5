package kc;

import com.didi.onekeyshare.entity.SharePlatform;

/** The listeners a share page takes; one object may be several of them. */
public interface ShareCallback {

    interface PlatformClickListener extends ShareCallback {
        void onPlatformClick(SharePlatform platform);
    }

    interface ShareStatusListener extends ShareCallback {
        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform, String message);

        void onCancel(SharePlatform platform);
    }

    interface CancelListener extends ShareCallback {
        void onCancel();
    }
}
