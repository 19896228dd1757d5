/*
 * Supplies the watermark settings, the page name and the token to the watermark protocol. config
 * returns null while the remote toggle is missing or off. When the toggle is on, it returns a copy
 * of the experiment's params with "enable" set to 1, or only that flag if there are no params.
 */
package watermark

import android.app.Activity
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.UserInfoApi
import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONObject
import protocol.WatermarkProtocol

/**
 * The app's watermark settings: the remote toggle "driver_watermark" turns it on, its experiment
 * gives "url" and "sample_rate"; pages are named as the tracker names them, the token is the
 * driver's.
 */
class AppWatermarkProtocol : WatermarkProtocol {
    override fun config(): JSONObject? {
        val toggle = Apollo.getToggle(TOGGLE) ?: return null
        if (!toggle.allow()) return null
        // A missing experiment, or params that are not an object, gives an empty object.
        val params = toggle.experiment?.toJsonObject()?.optJSONObject("params") ?: JSONObject()
        // The copy made from the text means putting "enable" never changes the experiment's own
        // object.
        return JSONObject(params.toString()).put("enable", 1)
    }

    override fun pageId(activity: Activity): String? = OmegaTracker.getInstance().getPageName(activity)

    override fun token(): String? = UserInfoApi.getInstance().getToken()

    companion object {
        const val TOGGLE = "driver_watermark"
    }
}
