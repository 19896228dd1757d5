/*
 * Global holder of what the push code needs. PushSession sets the hosts, app id and logout handler
 * at install. The push code reads those fields, plus the signed-in user's token, uid and phone,
 * which are fetched from UserInfoApi on every call rather than cached.
 */
package com.didi.sdk.foundation.push

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Process
import android.util.Log
import com.didi.sdk.business.api.UserInfoApi
import com.didi.sdk.tools.utils.ktx.appContext

/**
 * What the push part needs from the rest of the app: logging, the app's state, the signed-in
 * driver ([UserInfoApi]) and the hosts of the push and passport servers (set at start from the
 * server host config).
 */
object SpiDepsApi {

    /** Base host of the push message gate (arrival reports). */
    @JvmStatic
    var pushHost: String = ""

    /** Base host of the passport server (push ticket refresh). */
    @JvmStatic
    var passportHost: String = ""

    /** App id of this app on the push gateway and the passport server. */
    @JvmStatic
    var appIdValue: String = ""

    /** Receives logout requests (e.g. the sign-in part); a bundle with the reason and scene. */
    @JvmStatic
    var logoutHandler: ((Bundle) -> Unit)? = null

    /** 2: the driver app. */
    private const val APP_TYPE_DRIVER = 2

    /**
     * Log.d returns an Int, and .let { } drops it so these functions return Unit, which Java
     * callers see as void.
     */
    @JvmStatic
    fun log(tag: String, msg: String) = Log.d(tag, msg).let { }

    @JvmStatic
    fun logDebug(tag: String, msg: String) = Log.d(tag, msg).let { }

    @JvmStatic
    fun logInfo(tag: String, msg: String) = Log.i(tag, msg).let { }

    @JvmStatic
    fun logWarn(tag: String, msg: String) = Log.w(tag, msg).let { }

    @JvmStatic
    fun logError(tag: String, msg: String) = Log.e(tag, msg).let { }

    /**
     * Any exception makes this answer false.
     */
    @JvmStatic
    fun isDebug(): Boolean = runCatching {
        appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }.getOrDefault(false)

    @JvmStatic
    fun isAppForeground(): Boolean = runCatching {
        // getMyMemoryState fills info for this process. Lower importance numbers rank higher, so
        // only the foreground level and above count as foreground.
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }.getOrDefault(false)

    @JvmStatic
    fun isMainProcess(): Boolean = runCatching {
        // If the check throws, for instance where Application.getProcessName is not available,
        // this answers true.
        Application.getProcessName() == appContext.packageName
    }.getOrDefault(true)

    @JvmStatic
    fun logout(extras: Bundle) {
        // If no handler is set, the request is dropped.
        logoutHandler?.invoke(extras)
    }

    @JvmStatic
    fun getAppId(): String = appIdValue

    @JvmStatic
    fun getTicket(): String = UserInfoApi.getInstance().token

    @JvmStatic
    fun getToken(): String = UserInfoApi.getInstance().token

    @JvmStatic
    fun getUid(): String = UserInfoApi.getInstance().uid

    @JvmStatic
    fun getPhone(): String = UserInfoApi.getInstance().phone

    @JvmStatic
    fun getAppType(): Int = APP_TYPE_DRIVER

    /**
     * For example, uid "0" or "" is not valid, while "123" is.
     */
    @JvmStatic
    fun isUidValid(): Boolean = getUid().let { it.isNotEmpty() && it != "0" }
}
