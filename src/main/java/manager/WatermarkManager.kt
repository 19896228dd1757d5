/*
 * Settings go to TrackingConfigHolder, where refresh later reads the url and token. Each refresh
 * builds a new Retrofit client over that url's root, posts a WatermarkRequest and, on a good
 * answer, stores it in WatermarkViewManager and attaches it on the UI thread of the top activity
 * that TopActivityLifecycleManager follows.
 */
package manager

import android.app.Application
import android.provider.MediaStore
import com.didiglobal.watermark.lifecycle.ScreenShotObserver
import com.didiglobal.watermark.lifecycle.TopActivityLifecycleManager
import com.didiglobal.watermark.model.WatermarkRequest
import com.didiglobal.watermark.model.WatermarkResponse
import com.didiglobal.watermark.net.WatermarkApi
import com.didiglobal.watermark.net.WatermarkInterceptor
import com.didiglobal.watermark.utils.Logger
import com.didiglobal.watermark.view.WatermarkViewManager
import com.google.gson.Gson
import config.TrackingConfigHolder
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import protocol.GlobalConfigProtocol
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Runs the watermark part: [initialize] keeps the settings, follows the screens and watches the
 * media store for screenshots; [refresh] asks the watermark server (the settings' url) for the
 * driver's watermark; [showWatermark] shows or hides it on the screens.
 */
object WatermarkManager {
    private const val TAG = "WatermarkManager"
    private var app: Application? = null

    fun initialize(config: GlobalConfigProtocol) {
        // Stored before the context check, so refresh can still read the settings when no
        // Application is found below.
        TrackingConfigHolder.setConfig(config)
        val application = appcontext.AppContextHolder.getAppContext()?.applicationContext as? Application ?: return
        app = application
        TopActivityLifecycleManager.register(application)
        // True makes the observer hear changes to any image entry under the external images URI,
        // not only to the collection itself.
        application.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, ScreenShotObserver())
    }

    fun refresh() {
        val url = TrackingConfigHolder.getConfig()?.url ?: return
        // resolve("/") drops the url's path and query and keeps scheme, host and port as the base;
        // a malformed url makes HttpUrl.get throw IllegalArgumentException.
        val base = HttpUrl.get(url).resolve("/") ?: return
        val api = Retrofit.Builder()
            .baseUrl(base)
            .client(OkHttpClient.Builder().addInterceptor(WatermarkInterceptor()).build())
            .addConverterFactory(GsonFactory)
            .build()
            .create(WatermarkApi::class.java)
        // The time goes in whole seconds, e.g. 12_345 ms since the epoch is sent as 12.
        api.getWatermarkImage(WatermarkRequest(TrackingConfigHolder.getConfig()?.token(), System.currentTimeMillis() / 1000))
            .enqueue(object : Callback<WatermarkResponse> {
                override fun onResponse(call: Call<WatermarkResponse>, response: Response<WatermarkResponse>) {
                    val body = response.body()
                    // A non-2xx answer has a null body, so only a successful call with errno 0 is
                    // shown.
                    if (body != null && body.errno == 0) {
                        // Stored before attach so the view drawn on the top activity uses this
                        // response; with no top activity only the response is kept.
                        WatermarkViewManager.setResponse(body)
                        TopActivityLifecycleManager.getTopActivity()?.let { a ->
                            a.runOnUiThread { WatermarkViewManager.attach(a) }
                        }
                    }
                }

                override fun onFailure(call: Call<WatermarkResponse>, t: Throwable) {
                    // A failure is only logged; nothing retries.
                    Logger.i(TAG, "refresh failed: $t")
                }
            })
    }

    fun showWatermark(isShow: Boolean) {
        WatermarkViewManager.setEnabled(isShow, TopActivityLifecycleManager.getTopActivity())
    }

    /** JSON bodies both ways, with Gson. */
    private object GsonFactory : Converter.Factory() {
        private val gson = Gson()
        private val json = MediaType.get("application/json; charset=utf-8")

        /**
         * body.use closes the response body after decoding, and decoding follows Retrofit's target
         * type, so generic types keep their parameters.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any> { body -> body.use { gson.fromJson<Any>(it.charStream(), type) } }

        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>,
                                          methodAnnotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<Any, RequestBody> { value -> RequestBody.create(json, gson.toJson(value, type)) }
    }
}
