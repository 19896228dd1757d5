/*
 * Every method gets the logger for its tag and writes one line. log, i and info write the same
 * way, debug uses logDetail, and error passes only the message.
 */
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

    /**
     * The message is a String.format pattern of the arguments; a pattern that does not fit them is
     * logged as it is, followed by the arguments.
     */
    @JvmStatic
    fun i(tag: String, fmt: String, vararg args: Any?) {
        val msg = try {
            String.format(fmt, *args)
        } catch (e: java.util.IllegalFormatException) {
            fmt + " " + args.joinToString()
        }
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
