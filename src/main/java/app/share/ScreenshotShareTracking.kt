/*
 * Reports screenshot-share user actions to OmegaTracker: each of the four companion functions
 * builds a fresh map holding only the caller's page value under "page" and sends it under its own
 * event name. The functions keep no state, so they can be called in any order and from any screen.
 */
package app.share

import com.didi.sdk.business.api.OmegaTracker
import kotlin.jvm.JvmStatic

class ScreenshotShareTracking {
    companion object {
        /**
         * 点击卡片切换
         */
        @JvmStatic
        fun trackCardSwitch(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // A null page is still stored as the "page" entry; the map is sent without filtering.
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_card_sw", params)
        }

        /**
         * 点击朋友圈分享
         */
        @JvmStatic
        fun trackMomentClick(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_moment_ck", params)
        }

        /**
         * 取消分享
         */
        @JvmStatic
        fun trackCancelClick(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_cancel_ck", params)
        }

        /**
         * 点击微信分享
         */
        @JvmStatic
        fun trackWechatClick(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_wechat_ck", params)
        }
    }
}
