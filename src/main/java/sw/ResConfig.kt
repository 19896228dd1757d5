/*
 * Reads remote switches and the resource download list from one config namespace. The download
 * switch is whether that namespace is on, tracking is an integer flag defaulting to 1, and the
 * list is a JSON string, defaulting to ResDefaults' JSON, that parseList turns into DownloadModel
 * entries.
 */
package sw

import android.text.TextUtils
import android.util.Log
import com.didi.speech.res.download.DownloadModel
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import vw.ApolloConfig
import vw.JsonUtils
import vw.ResLogger

object ResConfig {

    private const val SPEECH_RES_CONFIG = "Android_detect_res_download"
    private const val KEY_ENABLE_TRACK = "resEnableTrack"
    private const val KEY_RES_LIST = "resList"

    /**
     * Never throws on bad JSON: an empty string, a parse Throwable or a null result all yield a
     * new empty list, with the stack trace logged on a Throwable.
     */
    private fun <T> parseList(json: String, type: Type): List<T> {
        if (TextUtils.isEmpty(json)) return ArrayList()
        var list: List<T>? = null
        try {
            list = JsonUtils.fromJson(json, type)
        } catch (t: Throwable) {
            ResLogger.e("config json error:${Log.getStackTraceString(t)}")
        }
        if (list == null) list = ArrayList()
        return list
    }

    /**
     * 下载开关是否打开
     */
    fun isResDownloadEnabled(): Boolean {
        return ApolloConfig.isOn(SPEECH_RES_CONFIG)
    }

    /**
     * 埋点开关是否开启
     */
    fun isTrackEnabled(): Boolean {
        // Any value other than 1 turns tracking off; with no stored value the default 1 turns it
        // on.
        return (ApolloConfig.getParam(SPEECH_RES_CONFIG, KEY_ENABLE_TRACK, 1) as Number).toInt() == 1
    }

    /**
     * 需要下载的资源列表
     */
    fun getResList(): List<DownloadModel> {
        val default = ResDefaults.resListJson()
        val json = ApolloConfig.getParam(SPEECH_RES_CONFIG, KEY_RES_LIST, default) as String
        // The anonymous TypeToken subclass captures the full List<DownloadModel> type, which
        // erasure would otherwise lose.
        val type = object : TypeToken<List<DownloadModel>>() {}.type
        val list = parseList<DownloadModel>(json, type)
        ResLogger.d("download res list:$list")
        return list
    }

}
