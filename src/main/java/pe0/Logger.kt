package pe0

import com.didi.sdk.logging.LoggerFactory

/**
 * Tagged lines to the main log.
 */
object Logger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        LoggerFactory.getLogger(tag).log(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        LoggerFactory.getLogger(tag).log(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        LoggerFactory.getLogger(tag).log(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        LoggerFactory.getLogger(tag).logDetail(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        LoggerFactory.getLogger(tag).error(msg)
    }
}
