/*
 * Starts shares through OneKeyShare and controls which share panel ShareConfig holds. First use of
 * the object installs DefaultShareView as the panel. shareOneKey passes its arguments to
 * ShareHelper, and shareMiniApp builds a one-platform ShareInfo that becomes a mini program share
 * when extra JSON is given. shareScreenshot swaps in ScreenshotShareView for a single share call
 * and then restores the default panel. The panel lives in ShareConfig's shared instance, so the
 * order of setShareView calls around a share decides which panel is shown.
 */
package app.share

import androidx.fragment.app.FragmentActivity
import com.didi.onekeyshare.OneKeyShare
import com.didi.onekeyshare.ShareConfig
import com.didi.onekeyshare.entity.OneKeyShareInfo
import com.didi.onekeyshare.entity.ShareInfo
import com.didi.onekeyshare.entity.SharePlatform
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.share.view.DefaultShareView
import com.didi.sdk.foundation.share.view.ScreenshotShareView
import callbacks.ShareCallbacks
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.json.JSONObject
import helpers.ShareHelper

/**
 * 分享Utils
 */
object ShareUtils {

    // 默认使用SDK中的分享面板
    init {
        // Runs once, on first use of ShareUtils, before any of its functions execute.
        ShareConfig.getInstance().setShareView(DefaultShareView())
    }

    @JvmStatic
    @JvmOverloads
    fun shareOneKey(
        activity: FragmentActivity,
        oneKeyShareInfo: OneKeyShareInfo,
        callback: ShareCallbacks.Callback? = null
    ) {
        ShareHelper.share(activity, oneKeyShareInfo, callback)
    }

    /**
     * 分享迷你卡片
     *
     * @param activity 上下文环境
     * @param title 标题
     * @param content 内容
     * @param url 跳转link
     * @param imageUrl icon
     * @param extra appId 小程序AppId  path 小程序页面地址
     * @param platform 渠道
     * @param callback 回调
     */
    @JvmStatic
    fun shareMiniApp(
        activity: FragmentActivity?,
        title: String?,
        content: String?,
        url: String?,
        imageUrl: String?,
        extra: JSONObject?,
        platform: SharePlatform,
        callback: ShareCallbacks.Callback?
    ) {
        // A one-element list limits the share to the single platform the caller chose.
        val sharePlatformList: MutableList<SharePlatform> = ArrayList()
        sharePlatformList.add(platform)

        val shareInfo = ShareInfo()
        shareInfo.title = title
        shareInfo.content = content
        shareInfo.url = url
        shareInfo.imageUrl = imageUrl
        shareInfo.platforms = sharePlatformList
        // Without extra, neither extra nor type is assigned, so ShareInfo keeps its own values for
        // them.
        if (extra != null) {
            val extraData: MutableMap<String?, String?> = HashMap()
            // optString does not return null, so all three keys are set even when extra lacks
            // them.
            extraData["appId"] = extra.optString("appId")
            extraData["path"] = extra.optString("path")
            extraData["miniprogramType"] = extra.optString("miniprogramType")
            shareInfo.extra = extraData
            shareInfo.type = "miniApp"
        }
        OneKeyShare.share(activity, shareInfo, null, callback, null)
    }

    /**
     *  通过截图分享
     */
    @JvmStatic
    fun shareScreenshot(activity: FragmentActivity?, shareInfo: ShareInfo) {
        val pageKey = OmegaTracker.getInstance().getPageName(activity)
        //传递分享的埋点参数，"page" 为页面埋点的pageKey
        val extra: MutableMap<String?, String?> = HashMap()
        // The !! throws NullPointerException when the tracker gives no page name, before any panel
        // change happens.
        extra["page"] = pageKey!!
        // Replaces any extra map already on the caller's shareInfo.
        shareInfo.extra = extra
        //分享截图
        val shareView = ScreenshotShareView()
        // The screenshot panel is in place only for the share call below; the next line sets the
        // default panel back as soon as share returns.
        ShareConfig.getInstance().setShareView(shareView)
        OneKeyShare.share(activity, shareInfo, null, null, null)
        //分享完成后设置分享面板为默认样式
        ShareConfig.getInstance().setShareView(DefaultShareView())
    }
}
