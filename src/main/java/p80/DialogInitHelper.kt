/*
 * Wires a dialog interceptor into the app and carries out the actions behind dialog buttons. init
 * builds a DialogInterceptor whose listener sends each intercept notice to the "dInterceptNotice"
 * path with the current city id, and passes each button click to showButtonAction; the built
 * config is then registered with ServiceRegistry. showButtonAction branches on the button's
 * schemeType to open URLs or web pages, change online state, start face or voice verification,
 * open system screens, send broadcasts or call a callback URL, and it logs any type it does not
 * recognise. Two small network callbacks log the replies of the event-type and callback-URL
 * requests. Clicks and intercept notices reach this code only through the listener that init
 * registers.
 */
package p80

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.didi.sdk.business.api.ActivityIntentFactory
import com.didi.sdk.business.api.ActivityStack
import com.didi.sdk.business.api.AppConfig
import com.didi.sdk.business.api.AppNavigator
import com.didi.sdk.business.api.DialogActionService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.DriverSession
import com.didi.sdk.business.api.LocationProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.SchemeRouter
import com.didi.sdk.business.api.ServiceRegistry
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.api.UserSession
import com.didi.sdk.business.api.VerifyApi
import com.didi.sdk.business.api.WebPageApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.safety.api.SafetyBusinessService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetParam
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetRequestManager
import com.didi.sdk.foundation.passport.PassportManager
import com.didi.sdk.foundation.tools.AppInfo
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.FoundationTools
import com.didi.sdk.tools.utils.DialogUtil
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ktx.KtxHelper
import com.didichuxing.foundation.rpc.annotation.ThreadType
import com.peltelin.driver.R
import com.peltelin.driver.app.HHDriverApplication
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.ArrivedInterceptUtil
import com.peltelin.driver.order_serving.serving.util.OperateUtils
import qg.DialogInterceptor
import ug.ServingApiFactory
import zi.ListenModeServiceFactory

object DialogInitHelper {

    /**
     * Log tag used only by the unknown-schemeType warning; the other log calls pass the literal
     * class name.
     */
    private const val TAG = "DialogInitHelper"

    /**
     * JvmStatic lets Java callers write DialogInitHelper.init(app). Each call builds a fresh
     * interceptor config bound to this application and registers it, so this should run before any
     * dialog needs its clicks routed here.
     */
    @JvmStatic
    fun init(app: Application){
        val config = DialogInterceptor.Builder()
            .setApplication(app)
            .setListener(object :DialogInterceptor.Listener{
                // Passes along the activity that showed the dialog, so branches that need a
                // Context, a string resource or startActivity use that activity.
                override fun onButtonClick(
                    activity: Activity,
                    buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo
                ) {
                    showButtonAction(activity, buttonInfo)
                }

                // The request goes to the session base URL on a worker thread, with city_id added
                // before the caller's params. It passes a null callback, so neither the reply nor
                // an error is seen here.
                override fun onIntercept(params: Map<String, Any>) {
                    val stringParams = params
                    val netParam =
                        NetParam.Builder().setBaseUrl(DriverSession.getInstance().getBaseUrl())
                            .setThreadType(ThreadType.WORKER).setPath("dInterceptNotice")
                            .addParam("city_id", LocationProvider.getInstance().getCityId())
                            .addParams(stringParams).build()
                    NetRequestManager.getInstance().sendRequest<Any>(netParam, null)
                }
            }).build()
        ServiceRegistry.getInstance().register(config)
    }

    /**
     * Callback for the schemeType 12 event-type report. It logs errors at info level and ignores a
     * successful reply.
     */
    private class EventTypeCallback(
        private val eventType: Int,
        private val info: DialogServiceProvider.DialogInfo.DialogButtonInfo
    ) : NetRequestCallback<Any> {
        override fun onReceiveError(requestTag: String?, throwable: BaseNetResponse?) {
            Logger2.getLogger().i("eventType onError : $throwable")
        }

        override fun onReceiveResponse(requestTag: String?, response: Any?) {
        }
    }

    /**
     * Callback for the schemeType 13 callback-URL request. It logs the response body at debug
     * level and ignores errors.
     */
    private class CallbackResponseHandler(
        private val info: DialogServiceProvider.DialogInfo.DialogButtonInfo
    ) : NetRequestCallback<String> {
        override fun onReceiveError(requestTag: String?, th: BaseNetResponse?) {}

        override fun onReceiveResponse(requestTag: String?, response: String?) {
            Logger2.getLogger()
                .d("DialogInitHelper", "buttonSchemeType is 13, response: " + response)
        }
    }

    /**
     * Runs one action per schemeType, reading only the button fields that action needs. Branches
     * 7, 9 and 15 do nothing when extraInfo is null, while 5 and 18 fall back to defaults instead.
     */
    private fun showButtonAction(activity: Activity, dialogButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo) {
        when (dialogButtonInfo.schemeType) {
            -1 -> {
                // Any exception thrown while parsing becomes null, and a null uri ends the branch
                // with nothing opened.
                val uri = try {
                    Uri.parse(dialogButtonInfo.url)
                } catch (th: Throwable) {
                    null
                }
                if (uri != null) {
                    val schemeRouter: SchemeRouter = SchemeRouter.getInstance()
                    val scheme = uri.getScheme()
                    // Only schemes the router supports open in-app. Anything else, including a uri
                    // with no scheme, goes to openUrl with the raw url string.
                    if (schemeRouter.isSupported(scheme) && scheme != null) {
                        schemeRouter.open(uri)
                    } else {
                        AppNavigator.getInstance().openUrl(activity, dialogButtonInfo.url)
                    }
                }
                return
            }

            // The query is built from the current order's oid and the product id, for example
            // oid=123&product=7.
            1 -> AppNavigator.getInstance().openWebPage(
                activity, DriverSession.getInstance().getPageUrl(),
                WebPageApi.WebPageParams.Builder().setQuery(
                    "oid=" + ServingApiFactory.getInstance().getCurrentOrder()
                        .oid + "&product=" + AppConfig.getInstance().getProductId()
                )
                    .build()
            )

            // Shares the trip of the order the serving API currently holds.
            2 -> SafetyBusinessService.getInstance().shareTrips(
                activity,
                ServingApiFactory.getInstance().getCurrentOrder().tripId
            )

            3 -> {
                Logger2.getLogger().i("buttonSchemeType = 3：startOff")
                OnlineStateBusinessService.getInstance().startOff()
            }

            // The button key becomes the endOff mode source. A null or non-numeric key leaves it
            // at 0, so "3" gives 3 and "abc" gives 0.
            4 -> {
                var modeSource = 0
                try {
                    modeSource = dialogButtonInfo.key.toInt()
                } catch (th: Throwable) {
                }
                OnlineStateBusinessService.getInstance().endOff(
                    OnlineStateBusinessServiceProvider.EndOffParams.create(
                        modeSource
                    )
                )
            }

            // The mode source comes from extraInfo and is 0 when extraInfo is missing. It is then
            // handed to the listen-mode countdown.
            5 -> {
                var modeSource = 0
                if (dialogButtonInfo.extraInfo != null) {
                    modeSource = dialogButtonInfo.extraInfo.modeSettingSource
                }
                ListenModeServiceFactory.getInstance().setCountdown(modeSource)
            }

            6 -> ServingApiFactory.getInstance().release()
            7 -> {
                // The biz code and face session id both come from extraInfo. The listener is null,
                // so the outcome of this verification is not observed.
                if (dialogButtonInfo.extraInfo != null) {
                    DialogActionService.getInstance().startFaceVerify(
                        VerifyApi.FaceSessionParams.Builder().setBizCode(dialogButtonInfo.extraInfo.bizCode)
                            .setFaceSessionId(dialogButtonInfo.extraInfo.faceSessionId).build(),
                        null
                    )
                }
            }

            // Opens the system overlay-permission screen for this package through "package:<name>"
            // data. If no activity handles the intent, startActivity throws, and the catch shows a
            // toast and logs the exception.
            8 -> {
                try {
                    val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                    intent.setData(Uri.parse("package:" + AppInfo.getAppPackageName()))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    ToastHelper.getInstance()
                        .showToast(activity.getString(R.string.hh_main_open_sys_float_window_error))
                    Logger2.getLogger().e(
                        "DialogInitHelper",
                        "Failed to performRequestFloatWindowPermission.",
                        e
                    )
                }
            }

            // A nonzero verification result goes offline with default params, but only while
            // online. A zero result, or a driver who is already offline, leaves the state
            // unchanged.
            9 -> {
                if (dialogButtonInfo.extraInfo != null) {
                    val faceParams =
                        VerifyApi.FaceParams()
                    faceParams.bizCode = dialogButtonInfo.extraInfo.bizCode
                    faceParams.token = UserSession.getInstance().getToken()
                    faceParams.greatId = dialogButtonInfo.extraInfo.greatId
                    faceParams.isDebug = AppConfig.getInstance().isDebuggable()
                    DialogActionService.getInstance()
                        .startFaceVerifyWithCallback(faceParams, { result ->
                            if (result != 0 && OnlineStateBusinessService.getInstance().isOnline()) {
                                OnlineStateBusinessService.getInstance()
                                    .endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault())
                            }
                        })
                }
            }

            // Uses the application context, not the clicked activity, and passes null as the
            // second argument.
            10 -> DialogUtil.showDialog(KtxHelper.getAppContext(), null)
            // Acts only when the user is logged in and no BaseRawActivity is current. It then
            // starts the factory-built intent from the top activity, and does nothing if the stack
            // has no top activity.
            11 -> if (UserSession.getInstance()
                    .isLoggedIn() && BaseRawActivity.getCurrentActivity() == null
            ) {
                val topActivity: Activity? = ActivityStack.getInstance().getTopActivity()
                topActivity?.startActivity(
                    ActivityIntentFactory.getInstance()
                        .createIntent(topActivity)
                )
            }

            // event_type is read from extraParams. A missing map, a missing key or a non-numeric
            // value all give 0, so "5" gives 5 and "x" gives 0. The value is then sent with the
            // passport uid.
            12 -> {
                var eventType = 0
                if (dialogButtonInfo.extraParams != null) {
                    val eventTypeText = dialogButtonInfo.extraParams["event_type"]
                    if (eventTypeText != null) {
                        try {
                            eventType = eventTypeText.toInt()
                        } catch (th: Throwable) {
                            eventType = 0
                        }
                    }
                }
                HomeBusinessService.getInstance().sendEventType(
                    PassportManager.getInstance().getUid(),
                    eventType, EventTypeCallback(eventType, dialogButtonInfo)
                )
            }

            // An invalid callbackUrl ends the branch before anything is logged or sent.
            13 -> {
                if (!FoundationTools.isValidUrl(dialogButtonInfo.callbackUrl)) {
                    return
                }
                Logger2.getLogger().d(
                    "DialogInitHelper",
                    "buttonSchemeType is 13, request url = " + dialogButtonInfo.callbackUrl
                )
                // Replace the values of known location keys with the current ones
                if (dialogButtonInfo.callbackParam != null) {
                    // Values are written back into the button's own callbackParam map. Only keys
                    // that are already present get overwritten, so a map without lat, lng or
                    // city_id is sent unchanged. Replacing the value of an existing key does not
                    // add keys while they are being iterated.
                    val keys: Iterator<String?> = dialogButtonInfo.callbackParam.keys.iterator()
                    while (keys.hasNext()) {
                        when (val next2: String? = keys.next()) {
                            "lat" -> dialogButtonInfo.callbackParam[next2] = LocationProvider.getInstance().getLat()
                            "lng" -> dialogButtonInfo.callbackParam[next2] = LocationProvider.getInstance().getLng()
                            "city_id" -> dialogButtonInfo.callbackParam[next2] =
                                LocationProvider.getInstance().getCityId()
                        }
                    }
                }
                // The callback URL itself is the base URL and no path is set. The params go out as
                // the map stands after the location values are refreshed.
                val build =
                    NetParam.Builder().setBaseUrl(dialogButtonInfo.callbackUrl)
                        .setThreadType(ThreadType.WORKER).addParams(dialogButtonInfo.callbackParam)
                        .build()
                NetRequestManager.getInstance()
                    .sendRequest(build, CallbackResponseHandler(dialogButtonInfo))
            }

            // Sends the confirm action for picking up the passenger again; nothing is attached to
            // it.
            14 -> BroadcastUtil.sendBroadcast("action_pick_passenger_again_confirm")
            15 -> {
                if (dialogButtonInfo.extraInfo != null) {
                    val faceParams =
                        VerifyApi.FaceParams()
                    faceParams.bizCode = dialogButtonInfo.extraInfo.bizCode
                    faceParams.token = UserSession.getInstance().getToken()
                    faceParams.greatId = dialogButtonInfo.extraInfo.greatId
                    faceParams.isDebug = AppConfig.getInstance().isDebuggable()
                    // The errno argument is unused. When the button's localBehaviorParams set the
                    // ignore flag, the result is discarded. Otherwise a false result while online
                    // forces the driver offline with default params.
                    DialogActionService.getInstance().startFaceVerifyWithListener(
                        faceParams,
                        { errno, result ->
                            val params = dialogButtonInfo.localBehaviorParams
                            if (params != null && params.isDorvoNixVerifyErrorIgnore) {
                                return@startFaceVerifyWithListener
                            }

                            if (!result && OnlineStateBusinessService.getInstance().isOnline()) {
                                OnlineStateBusinessService.getInstance()
                                    .endOff(OnlineStateBusinessServiceProvider.EndOffParams.createDefault())
                            }
                        }
                    )
                }
            }

            // Leaves the arrival-appointment handling to ArrivedInterceptUtil.
            16 -> ArrivedInterceptUtil.applyArrivedAppoint()
            17 -> {
                // The order comes from the order cache, not the serving API. An empty oid is
                // logged and the branch returns; otherwise the virtual phone is dialled for that
                // oid from the clicked activity.
                val orderInfo: CommonNOrderInfo? =
                    OrderCache.getInstance().getCurrentActiveOrder()
                val oid = orderInfo?.mOrderId
                if (TextUtil.isEmpty(oid)) {
                    Logger2.getLogger().i(" buttonSchemeType is 17，oid is null")
                    return
                }
                OperateUtils.getInstance().dialVirtualPhone(activity, orderInfo!!.mOrderId)
            }

            // Without extraInfo, bizCode falls back to 0 and voiceSession is null. Whatever result
            // comes back, the callback turns voice back on in the serving router.
            18 -> {
                val parmas = VerifyApi.VoiceParams()
                var ds = 0
                val bizCode = dialogButtonInfo.extraInfo?.bizCode ?: ds
                parmas.bizCode = bizCode
                parmas.voiceSession = dialogButtonInfo.extraInfo?.voiceSessionId
                parmas.token = UserSession.getInstance().getToken()
                DialogActionService.getInstance().startVoiceVerify(parmas,
                    { _ -> ServingApiFactory.getInstance().getRouter().setVoiceEnabled(true) })
            }

            // Type 19 is recognised but does nothing, so it is not reported as unknown.
            19 -> {}
            20 -> {
                // extraParams is serialised to a JSON string and stored under "extra_params" in a
                // Bundle. That Bundle is then placed in the intent under "extra_bundle_key".
                val extra = JSON.toJSONString(dialogButtonInfo.extraParams)
                val extraBundle = Bundle()
                extraBundle.putString("extra_params", extra)
                val intent = Intent("action_order_bottom_click")
                intent.putExtra("extra_bundle_key", extraBundle)
                // sendBroadcastSync runs the matching local receivers before it returns, so they
                // finish before the click handler does.
                LocalBroadcastManager.getInstance(HHDriverApplication.getInstance())
                    .sendBroadcastSync(intent)
            }

            else -> Logger2.getLogger().w(
                TAG,
                "无法识别的弹窗按钮scheme类型: " + dialogButtonInfo.schemeType + " !!"
            )
        }
    }
}
