/*
 * Implements KeyLogger by sending each message to pe0.Logger under one tag: a fixed prefix
 * followed by the tag given to the constructor. Some methods first fill "{}" placeholders, or
 * append the exception's or throwable's string form, before forwarding.
 */
package kq

import java.util.Date

import kotlin.jvm.JvmStatic

import pe0.Logger

class TaggedKeyLogger(tag: String) : KeyLogger {
    private var fullTag: String

    init {
        fullTag = "视频缓存-$tag"
    }

    public override fun debug(msg: String, add: String) {
        // Every "{}" gets the same value, so "load {} from {}" with add "a.mp4" becomes "load
        // a.mp4 from a.mp4".
        val replace = msg.replace("{}", add)
        Logger.log(fullTag, replace)
    }

    public override fun debug(msg: String) {
        Logger.debug(fullTag, msg)
    }

    public override fun error(msg: String) {
        Logger.error(fullTag, msg)
    }

    public override fun log(msg: String) {
        Logger.log(fullTag, msg)
    }

    public override fun logException(
        msg: String,
        e: Exception
    ) {
        Logger.log(fullTag, "$msg Exception:$e")
    }

    override fun logThrowable(msg: String, e: Throwable) {
        Logger.error(fullTag, "$msg Throwable:$e")
    }

    public override fun logDate(
        msg: String,
        date: Date,
        path: String
    ) {
        // First placeholder takes the date, the rest take the path
        var replace = msg.replaceFirst("{}", date.toString())
        // With "saved {} to {} and {}" and path "/c", the message becomes "saved <date> to /c and
        // /c", because replaceFirst has already used up the first placeholder.
        replace = replace.replace("{}", path)
        Logger.log(fullTag, replace)
    }

    public override fun errorException(msg: String, e: Exception) {
        Logger.error(fullTag, "$msg Exception:$e")
    }

    public override fun info(msg: String) {
        Logger.info(fullTag, msg)
    }

    companion object {
        @JvmStatic
        fun create(tag: String): TaggedKeyLogger {
            return TaggedKeyLogger(tag)
        }
    }
}
