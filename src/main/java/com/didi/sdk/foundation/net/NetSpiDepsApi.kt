/*
 * Sends the net module's logging and key-value lookups to shared singletons, and reads environment
 * values from the init callback held by the request manager. The logger and storage are fetched
 * lazily on first use. The environment getters look the callback up again on every call.
 */
package com.didi.sdk.foundation.net

import android.content.Context
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.core.NetInitCallBack
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Static access to the logger, key-value storage and environment values that the net module
 * takes from its [NetInitCallBack].
 */
class NetSpiDepsApi {
    /**
     * JvmStatic and JvmOverloads let Java call these as NetSpiDepsApi.logDebug(msg) or
     * logDebug(msg, t), without going through Companion.
     */
    companion object {

        // region Start: log method

        @JvmOverloads
        @JvmStatic
        fun logDebug(msg: String?, throwable: Throwable? = null) =
                logger.d(msg, throwable)


        @JvmOverloads
        @JvmStatic
        fun logWarn(msg: String?, throwable: Throwable? = null) =
                logger.w(msg, throwable)

        @JvmOverloads
        @JvmStatic
        fun logInfo(msg: String?, throwable: Throwable? = null) =
                logger.i(msg, throwable)

        @JvmOverloads
        @JvmStatic
        fun logError(msg: String?, throwable: Throwable? = null) =
                logger.e(msg, throwable)

        //endregion

        //region Start: environment method


        @JvmStatic
        fun getAppContext(): Context? {
            // The callback is not cached, so one installed later is still seen; until one is set,
            // this returns null.
            val callback = NetRequestManager.getInstance().initCallBack
            return callback?.appContext

        }


        @JvmStatic
        fun isDebuggable(): Boolean {
            val callback = NetRequestManager.getInstance().initCallBack
            // With no callback registered, debug mode reads as false.
            return callback?.isDebuggable() ?: false
        }

        @JvmStatic
        fun getAppKey(): String? {
            val callback = NetRequestManager.getInstance().initCallBack
            return callback?.appKey
        }

        @JvmStatic
        fun getLogTags(): List<String>? {
            val callback = NetRequestManager.getInstance().initCallBack
            return callback?.debugTags
        }

        @JvmStatic
        fun setTipsMsg(tipsMsg: String?) {
            val callback = NetRequestManager.getInstance().initCallBack
            // Does nothing when no callback has been set.
            callback?.setTipsMsg(tipsMsg)
        }

        //endregion


        //region Start: module method


        private val logger by lazy { Logger2.getInstance() }

        /**
         * Fetched on the first getItem call.
         */
        private val quavaRa by lazy { KvStorage.getInstance() }

       // endregion

        @JvmStatic
        fun getItem(name: String) = quavaRa.get(name)

    }


}
