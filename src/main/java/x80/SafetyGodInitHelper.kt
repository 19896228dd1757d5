/*
 * Sets up the security SDK with the app context. It picks a display style, then passes the SDK a
 * location provider, a callback and the camera permission tips text. The style is 1 when
 * DisplayStyleUtil reports the kf style, and 4 otherwise. Location is read from LocationProvider
 * each time the SDK asks for it. URLs that the SDK reports are opened through AppNavigator using
 * the same context given to initialize.
 */
package x80

import android.content.Context
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.Logger2
import com.peltelin.driver.R
import ee.LocationInfoProvider
import ee.SecurityCallback
import h80.DisplayStyleUtil
import ke.SecuritySdk
import org.json.JSONObject

object SafetyGodInitHelper {
    private const val TAG = "SafetyGodInitHelper"
    private const val URL = "https://security.platform.example"

    @JvmStatic
    open fun initialize(context: Context) {
        // display style handed to the SDK; 1 also selects the kf tips text
        val style: Int = if (DisplayStyleUtil.isKfStyle()) {
            1
        } else {
            4
        }
        Logger2.getInstance().log(TAG, "style is:$style")
        SecuritySdk.init(context, object : LocationInfoProvider {
            // LocationInfoProvider
            public override fun getLng(): Double {
                // This is read at call time, not cached, so the SDK gets the current longitude on
                // every request.
                return LocationProvider.getInstance().getLongitude()
            }

            // LocationInfoProvider
            public override fun getLat(): Double {
                return LocationProvider.getInstance().getLatitude()
            }

            // LocationInfoProvider
            public override fun getToken(): String {
                return ""
            }
        }, URL, style)

        SecuritySdk.setCallback(object : SecurityCallback {
            // SecurityCallback
            public override fun onUrl(url: String) {
                AppNavigator.getInstance().openUrl(context, url)
            }

            // SecurityCallback
            public override fun onJsonObject(jsonObject: JSONObject) {
            }
        })

        val portraitTips: String
        if (style == 1) {
            portraitTips = context.getString(R.string.kf_camera_permission_tips_window_content)
        } else {
            portraitTips = context.getString(R.string.hh_camera_permission_tips_window_content)
        }
        SecuritySdk.setCameraPermissionTips(portraitTips)
    }
}
