/*
 * Adds click tracking to the share panel's pick for screenshot shares, then hands the pick on
 * unchanged.
 */
package com.didi.sdk.foundation.share.view;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import app.share.ScreenshotShareTracking;

/** The share panel of a screenshot share: as the default one, and it tracks the pick with the page ("page" of the extra). */
public class ScreenshotShareView extends DefaultShareView {

    @Override
    protected void onPicked(ShareInfo info, SharePlatform platform, OnPick onPick) {
        // With no extra, the page is tracked as null.
        String page = info.extra == null ? null : info.extra.get("page");
        if (platform == null) {
            ScreenshotShareTracking.trackCancelClick(page);
        } else if (platform == SharePlatform.WXMOMENTS_PLATFORM) {
            ScreenshotShareTracking.trackMomentClick(page);
        } else if (platform == SharePlatform.WXCHAT_PLATFORM) {
            ScreenshotShareTracking.trackWechatClick(page);
        }
        // Platforms other than WXMOMENTS_PLATFORM and WXCHAT_PLATFORM are not tracked, but every
        // pick still reaches OnPick.
        super.onPicked(info, platform, onPick);
    }
}
