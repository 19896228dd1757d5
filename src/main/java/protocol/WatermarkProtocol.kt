/*
 * Implemented by the app; GlobalConfigProtocol reads config once when built and calls pageId and
 * token on demand.
 */
package protocol

import android.app.Activity
import org.json.JSONObject

/**
 * What the app gives the watermark part: its remote config ("enable" 1 turns it on, "url" the
 * watermark server's endpoint, "sample_rate" the share of screenshot events tracked), the page id
 * of a screen, and the driver's token.
 */
interface WatermarkProtocol {
    fun config(): JSONObject?

    fun pageId(activity: Activity): String?

    fun token(): String?
}
