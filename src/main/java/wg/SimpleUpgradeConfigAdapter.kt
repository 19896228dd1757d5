/*
 * Supplies the upgrade component's configuration by reading values on demand from shared app
 * singletons: business, location, user, driver, language, app config and activity providers. Most
 * getters cache nothing, so each call reflects those providers' state at that moment. The
 * notification getters load string resources through getContext(), which prefers the current
 * activity over the application context. The class is open, so a subclass can override single
 * values.
 */
package wg

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityProvider
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppContextProvider
import com.didi.sdk.business.api.BusinessInfoManager
import com.didi.sdk.business.api.DriverInfoApi
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.UserInfoApi
import com.didi.sdk.business.upgrade.api.R
import com.peltelin.driver.other.lang.LanguageManager
import i50.UpgradeInfo

open class SimpleUpgradeConfigAdapter : UpgradeConfig {

    companion object {

        /**
         * Fixed host returned by getApiHost(); a subclass changes it by overriding that method.
         */
        const val API_HOST = "https://apm.vendor.example"
    }

    // A missing or unparsable business id falls back to 0.
    override fun getBusinessId(): Int
        = try {
            BusinessInfoManager.getInstance().businessId?.toInt() ?: 0
        } catch (e: Throwable) {
            0
        }

    override fun getCityId(): String?
        = LocationProvider.getInstance().cityId

    /**
     * Throws NullPointerException when neither a current activity nor an application context is
     * available.
     */
    override fun getContext(): Context
        = (AppContextProvider.getInstance().currentActivity ?: AppContextProvider.getInstance().appContext)!!

    override fun getLanguage(): String?
        = LanguageManager.getInstance().currentLanguage

    /**
     * A missing provider or latitude reads as 0.0, the same value as a real zero coordinate.
     */
    override fun getLatitude(): Double
        = LocationProvider.getInstance()?.latitude ?: 0.0

    override fun getLongitude(): Double
        = LocationProvider.getInstance()?.longitude ?: 0.0

    override fun getPhone(): String?
        = UserInfoApi.getInstance().phone

    override fun getTicket(): String?
        = DriverInfoApi.getInstance().ticket

    override fun getUserId(): String?
        = UserInfoApi.getInstance().uid

    override fun isDebuggable(): Boolean
        = AppConfig.getInstance().isDebuggable

    override fun getAppId(): String
        = AppConfig.getInstance().appId

    override fun getApiHost(): String
        = API_HOST

    override fun getActivity(): Activity?
        = AppContextProvider.getInstance().currentActivity

    override fun getFragmentActivity(): FragmentActivity? = ActivityProvider.getInstance().fragmentActivity

    /**
     * Substitutes the app name into the title resource's format placeholder.
     */
    override fun getNotifyTitle(): String = String.format(getContext().resources.getString(R.string.hh_upgrade_notify_title), AppConfig.getInstance().appName)

    override fun getNotifyText(): String = getContext().resources.getString(R.string.hh_upgrade_notify_text)

    override fun getNotifyTicker(): String = getContext().resources.getString(R.string.hh_upgrade_notify_ticker)

    /**
     * No upgrade info is supplied here; a subclass can override this to provide one.
     */
    override fun getUpgradeInfo(): UpgradeInfo? = null

    override fun getChannelId(): String? = AppConfig.getInstance().channel
}
