package kq

import java.util.Date

/**
 * Logger of one module's key events.
 */
interface KeyLogger {
    fun debug(msg: String, add: String)

    fun debug(msg: String)

    fun error(msg: String)

    fun log(msg: String)

    fun logException(msg: String, e: Exception)

    fun logThrowable(msg: String, e: Throwable)

    fun logDate(msg: String, date: Date, path: String)

    fun errorException(msg: String, e: Exception)

    fun info(msg: String)
}
