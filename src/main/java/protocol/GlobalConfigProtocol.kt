/*
 * Wraps WatermarkProtocol. url and sampleRate are computed once at construction, so later config
 * changes are not seen. pageId and token ask the protocol again on each call.
 */
package protocol

import android.app.Activity

/** The watermark settings in effect, read once from the app's [WatermarkProtocol]. */
class GlobalConfigProtocol(private val protocol: WatermarkProtocol) {
    /**
     * An empty url becomes null.
     */
    val url: String? = protocol.config()?.optString("url")?.takeIf { it.isNotEmpty() }
    val sampleRate: Float? = protocol.config()?.takeIf { it.has("sample_rate") }?.optDouble("sample_rate")?.toFloat()

    fun pageId(activity: Activity): String? = protocol.pageId(activity)

    fun token(): String? = protocol.token()

    override fun toString() = "GlobalConfigProtocol(url=$url, sampleRate=$sampleRate)"
}
