/*
 * Implemented by the host app so the upgrade module can read who the user is, where they are,
 * which language they use, the API endpoint and the texts for the update notification. Nullable
 * getters may return null when a value is unknown. The app id, API host, context and notification
 * texts must always be provided.
 */
package wg

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import i50.UpgradeInfo

/** What the upgrade part asks of the app: the user, place, language and the notification's texts. */
interface UpgradeConfig {
    fun getBusinessId(): Int
    fun getCityId(): String?
    fun getContext(): Context
    fun getLanguage(): String?
    fun getLatitude(): Double
    fun getLongitude(): Double
    fun getPhone(): String?
    fun getTicket(): String?
    fun getUserId(): String?
    fun isDebuggable(): Boolean
    fun getAppId(): String
    fun getApiHost(): String
    fun getActivity(): Activity?
    fun getFragmentActivity(): FragmentActivity?
    fun getNotifyTitle(): String
    fun getNotifyText(): String
    fun getNotifyTicker(): String
    fun getUpgradeInfo(): UpgradeInfo?
    fun getChannelId(): String?
}
