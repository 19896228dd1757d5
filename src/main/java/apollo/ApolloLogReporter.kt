/*
 * Turns Apollo log objects into parameter maps and sends them as tracking events through the
 * shared OmegaTracker instance: "apollo_log" for general logs and "apollo_error" for error logs.
 * Both functions are static and keep no state.
 */
package apollo

import com.didi.sdk.business.api.OmegaTracker
import com.didichuxing.apollo.sdk.log.ApolloErrorLog
import com.didichuxing.apollo.sdk.log.ApolloLog
import kotlin.jvm.JvmStatic

/**
 * 日志接口数据上报
 */
class ApolloLogReporter {

    companion object {
        /**
         * 日志上报
         *
         * @param log 要上报的日志
         */
        @JvmStatic
        fun reportLog(log: ApolloLog) {
            val params = HashMap<String, Any>()
            val logParams = log.getEntries()
            if (logParams != null && !logParams.isEmpty()) {
                for ((key, value) in logParams) {
                    // A null key or value throws here, so no event is sent for that log.
                    params.put(key!!, value!!)
                }
            }
            // Null or empty entries still send an event, with an empty map.
            OmegaTracker.getInstance().trackEvent("apollo_log", "", params)
        }

        /**
         * 错误日志上报
         *
         * @param log
         */
        @JvmStatic
        fun reportErrorLog(log: ApolloErrorLog) {
            val key = log.getKey()
            val value = log.getValue()
            // An error log missing its key or its value is dropped without sending anything.
            if (null == key || null == value) return
            val params = HashMap<String, Any>()
            params.put(key, value)
            OmegaTracker.getInstance().trackEvent("apollo_error", "", params)
        }
    }

}
