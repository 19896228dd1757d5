/*
 * Builds Track objects tagged as the offline SDK and sends start and result events through them,
 * each tagged with the current download environment under o_xenv. A caller creates a Track with
 * createTrack, then passes it to reportStart and later reportResult. getCommonParams builds the
 * same environment entry plus an optional package type.
 */
package w20

import android.text.TextUtils

import com.didi.crossplatform.track.model.EngineItem
import com.didichuxing.pkg.download.core.DownloadMgr

import p0.Track
import q0.TrackInfo

internal object TrackHelper {
    fun createTrack(moduleName: String? = null, moduleVersion: String? = null, resource: String? = null): Track {
        val info = TrackInfo()
        info.sdkType = "Offline"
        info.sdkVersion = "1.9.4"
        // Null or empty arguments are skipped, so those TrackInfo fields keep their defaults.
        if (!TextUtils.isEmpty(moduleName)) {
            info.moduleName = moduleName
        }
        if (!TextUtils.isEmpty(moduleVersion)) {
            info.moduleVersion = moduleVersion
        }
        if (!TextUtils.isEmpty(resource)) {
            info.pageUrl = resource
        }
        return Track(info)
    }

    fun getCommonParams(pkgType: String?): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        if (!TextUtils.isEmpty(pkgType)) {
            // The !! cannot throw, because TextUtils.isEmpty returns true for null.
            params["o_pkgtype"] = pkgType!!
        }
        params["o_xenv"] = DownloadMgr.getConfig().getEnv()
        return params
    }

    fun reportResult(track: Track, indicator: EngineItem.CommonIndicator, success: Boolean, errorMsg: String = "", errorCode: Int = 0) {
        // A fresh map is built per call, so entries never carry over between reports.
        val params = HashMap<String, Any>()
        params["o_xenv"] = DownloadMgr.getConfig().getEnv()
        track.trackResult(indicator, success, errorMsg, errorCode, params)
    }

    fun reportStart(track: Track, indicator: EngineItem.CommonIndicator) {
        val params = HashMap<String, Any>()
        params["o_xenv"] = DownloadMgr.getConfig().getEnv()
        track.trackStart(indicator, params)
    }
}
