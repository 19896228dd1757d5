/*
 * Supplies the trip recorder library, through AudioRecordServiceConfig, with what it needs from
 * the app: identity, storage and locale settings, logging, and a set of business managers. The
 * managers read UserInfoApi, OrderCache, OnlineStateBusinessService and
 * AudioRecordServingCacheManager on every call and keep no copy. The uploader sends a recorded
 * file as a multipart POST on one shared OkHttpClient and passes the parsed JSON answer back
 * through the recorder's callback. Mic prompts use a plain AlertDialog and toasts.
 */
package com.peltelin.driver.app.third.audiorecorder

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.HostConfig
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.UserInfoApi
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers
import com.didi.sdk.foundation.core.audiorecorder.recorder.AudioRecordContextImpl
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * The app's config of the trip recorder: the driver (UserInfoApi), the serving order (OrderCache), files
 * under files/trip_record, and the upload of a recorded file to the driver API (dTripRecordUpload).
 */
internal class TripRecordServiceConfig(private val context: Context) : AudioRecordServiceConfig {

    /**
     * Read once at construction from the app's own package, so the version name and code stay
     * fixed for the life of this object.
     */
    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    override fun getAppContext(): Context = context
    /**
     * Null when the top activity is missing or is not a FragmentActivity.
     */
    override fun getFragmentActivity(): FragmentActivity? = appcontext.ActivityStackManager.getInstance().topActivity as? FragmentActivity
    override fun isDebuggable(): Boolean = false
    override fun getBusinessId(): String = AudioRecordContextImpl.BUSINESS_ALIAS
    /**
     * versionName may be null; an empty string is returned then.
     */
    override fun getAppVersion(): String = packageInfo.versionName ?: ""
    override fun getDeviceId(): String = util.DeviceUtils.getDeviceId()
    override fun isOverseas(): Boolean = false

    override fun getRecordConfig() = object : AudioRecordServiceConfig.RecordConfig {
        override fun getTimeMillis(): Long = System.currentTimeMillis()
        // Empty when LocationProvider has no instance or no city id.
        override fun getCityId(): String = LocationProvider.getInstance()?.cityId ?: ""
        // A private files-dir path built anew on each call; no directory is created here.
        override fun getStorageDir(): File = File(context.filesDir, "trip_record")
        @Suppress("DEPRECATION")
        override fun getVersionCode(): Int = packageInfo.versionCode
        override fun getBizType(): Int = 0
        override fun getLocale(): String = Locale.getDefault().toLanguageTag()
    }

    override fun getRecordLogger() = object : AudioRecordServiceConfig.RecordLogger {
        override fun logInfo(msg: String) = AudioRecorderInitHelper.log(msg)
        override fun logError(msg: String, e: Throwable?) = Logger2.getLogger().error(AudioRecorderInitHelper.TAG, msg, e)
    }

    override fun getBizManagers(): AudioRecordBizManagers = managers

    private val managers = object : AudioRecordBizManagers {
        override fun getPassportManager() = object : AudioRecordBizManagers.BizPassportManager {
            override fun getUserId(): String? = UserInfoApi.getInstance().uid
            override fun getPhoneNumber(): String? = UserInfoApi.getInstance().phone
            // Logged in means a non-empty token; uid and phone are not checked.
            override fun isLogin(): Boolean = !UserInfoApi.getInstance().token.isNullOrEmpty()
        }

        override fun getOrderServingManager() = object : AudioRecordBizManagers.BizOrderServingManager {
            // Serving means at least one active order in the cache, whether or not a current order
            // is set.
            override fun isServing(): Boolean = OrderCache.getInstance().activeOrders.isNotEmpty()
            override fun getServingOrder(): AudioRecordBizManagers.BizOrderServingManager.BizOrder? {
                // Only the current order is reported, so with active orders but no current one
                // this is null while isServing is true.
                val order = OrderCache.getInstance().currentOrder ?: return null
                return object : AudioRecordBizManagers.BizOrderServingManager.BizOrder {
                    /**
                     * A missing or non-numeric product id becomes 0: "12" gives 12, "abc" gives 0.
                     */
                    override fun getBaseProductId() = order.baseProductId?.toIntOrNull() ?: 0
                    /**
                     * The reported order is always unfinished and active; the cache's own order
                     * state is not consulted.
                     */
                    override fun isFinished() = false
                    override fun isActive() = true
                }
            }
        }

        override fun getAudioUploader(): AudioRecordBizManagers.BizAudioUploader = uploader
        override fun getOnlineStateManager() = object : AudioRecordBizManagers.BizOnlineStateManager {
            // A record cache counts while online listening is on, or while the serving cache
            // manager still holds a valid record.
            override fun hasRecordCache() = isOnlineListening() || AudioRecordServingCacheManager.hasValidRecord()
            override fun isOnlineListening() = OnlineStateBusinessService.getInstance().isOnline
            override fun resetOnlineState() = OnlineStateBusinessService.getInstance().setOffline()
        }

        override fun getTtsService(): AudioRecordBizManagers.TtsService? = null
        override fun getViewService(): AudioRecordBizManagers.BizViewService = viewPrompts
    }

    /** The mic permission prompts: a plain alert dialog on the page, and toasts. */
    private val viewPrompts = object : AudioRecordBizManagers.BizViewService {
        override fun createDialog(
            page: FragmentActivity, title: String, content: String, positiveText: String, positive: Runnable,
            negativeText: String, negative: Runnable
        ): AudioRecordBizManagers.BizViewService.BizDialog {
            // show() runs at once, so the dialog is already visible when the handle is returned.
            // Each button runs its Runnable, and AlertDialog's default button handling then closes
            // the dialog.
            val dialog = AlertDialog.Builder(page).setTitle(title).setMessage(content)
                .setPositiveButton(positiveText) { _, _ -> positive.run() }
                .setNegativeButton(negativeText) { _, _ -> negative.run() }.show()
            // The returned handle can only dismiss this dialog.
            return AudioRecordBizManagers.BizViewService.BizDialog { dialog.dismiss() }
        }

        // Uses the context given at construction, not the page.
        override fun showToast(msg: String) = Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        // No float card view is offered, so the recorder always gets null.
        override fun createPermissionFloatCardView(context: Context): AudioRecordBizManagers.BizViewService.BizPermissionFloatCardView? = null
    }

    /**
     * The request is built on the caller's thread and sent asynchronously; OkHttp runs the
     * callback on its worker thread.
     */
    private val uploader = AudioRecordBizManagers.BizAudioUploader { filePath, params, callback ->
        val file = File(filePath)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Every parameter becomes a text form field through its toString().
        params.forEach { (k, v) -> body.addFormDataPart(k, v.toString()) }
        // The file is attached under the form name audio, with its own file name.
        body.addFormDataPart("audio", file.name, RequestBody.create(MediaType.parse("audio/amr"), file))
        // No separator is added between host and path, so the secondary host value must end with
        // its own slash.
        val request = Request.Builder().url(HostConfig.getInstance().secondaryHost + "dTripRecordUpload")
            .post(body.build()).build()
        CLIENT.newCall(request).enqueue(object : Callback {
            // Network failures, cancels and time-outs all end in onFailed, with no detail passed
            // on.
            override fun onFailure(call: Call, e: IOException) = callback.onFailed()

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status or a missing body gives null; use closes the response in every
                // case.
                val json = response.use { r -> if (r.isSuccessful) r.body()?.string() else null }
                // A body that is not a JSON object, such as plain text, also gives null, so it is
                // reported as a failure rather than as a response.
                val answer = json?.let { runCatching { JSONObject(it) }.getOrNull() }
                if (answer == null) {
                    callback.onFailed()
                    return
                }
                callback.onSuccess(object : AudioRecordBizManagers.BizAudioUploader.UploadResponse {
                    // errno is -1 when the key is absent; retry then reads 0 and errmsg an empty
                    // string.
                    override fun getErrno(): Int = answer.optInt("errno", -1)
                    override fun getErrmsg(): String = answer.optString("errmsg")
                    override fun getRetry(): Int = answer.optInt("retry")
                })
            }
        })
    }

    private companion object {
        /**
         * One client for all uploads, so its connection pool and dispatcher are shared.
         */
        val CLIENT = OkHttpClient()
    }
}
