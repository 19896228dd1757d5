package wg

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.ApiContext
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.LanguageProvider
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.UserInfoManager
import com.didi.sdk.business.upgrade.api.R

open class SimpleUpgradeConfigAdapter : UpgradeConfig {

    companion object {

        const val API_HOST = "https://apm.vendor.example"
    }

    // A missing or unparsable business id falls back to 0.
    override fun getBusinessId(): Int
        = try {
            // Catching Throwable also covers a business id that is not numeric, where toInt()
            // throws NumberFormatException.
            UserInfoManager.getInstance().businessId?.toInt() ?: 0
        } catch (e: Throwable) {
            0
        }

    override fun getCityId(): String?
        = LocationProvider.getInstance().cityId

    /**
     * Prefers the top activity so resources follow its configuration, and falls back to the
     * application context. The !! throws if both are null.
     */
    override fun getContext(): Context
        = (ApiContext.getInstance().topActivity ?: ApiContext.getInstance().appContext)!!

    override fun getLanguage(): String?
        = LanguageProvider.getInstance().language

    /**
     * Latitude and longitude report 0.0 when no location is known, so callers cannot tell this
     * apart from a real fix at 0,0.
     */
    override fun getLatitude(): Double
        = LocationProvider.getInstance().lastLocation?.latitude ?: 0.0

    override fun getLongitude(): Double
        = LocationProvider.getInstance().lastLocation?.longitude ?: 0.0

    override fun getPhone(): String?
        = UserInfoManager.getInstance().phone

    override fun getTicket(): String?
        = UserInfoManager.getInstance().ticket

    override fun getUserId(): String?
        = UserInfoManager.getInstance().userId

    override fun isDebuggable(): Boolean
        = AppConfig.getInstance().isDebuggable

    override fun getAppId(): Int
        = AppConfig.getInstance().appId

    override fun getApiHost(): String
        = API_HOST

    override fun getActivity(): Activity?
        = ApiContext.getInstance().topActivity

    override fun getFragmentActivity(): FragmentActivity? = ActivityProvider.getInstance().fragmentActivity

    /**
     * The title resource is used as a format pattern, with the app name as its one argument.
     */
    override fun getNotifyTitle(): String = String.format(getContext().resources.getString(R.string.hh_upgrade_notify_title), AppConfig.getInstance().appName)

    override fun getNotifyText(): String = getContext().resources.getString(R.string.hh_upgrade_notify_text)

    override fun getNotifyTicker(): String = getContext().resources.getString(R.string.hh_upgrade_notify_ticker)

    /**
     * This adapter never supplies upgrade info. Subclasses may override it.
     */
    override fun getUpgradeInfo(): UpgradeInfo? = null

    override fun getChannelId(): String? = AppConfig.getInstance().channelId
}
