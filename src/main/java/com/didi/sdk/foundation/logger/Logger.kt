/*
 * Wraps another LogPrinter and passes each logging call straight to it, so Logger itself writes,
 * filters and formats nothing. The wrapped printer is fixed at construction and defaults to a new
 * DefaultLogPrinter. One shared instance is created lazily through a private holder object and
 * returned by getInstance. Configuration reaches the wrapped printer either directly through
 * setConfig or through initWithConfig, which first requires a non-null context. Each overridden
 * method calls the same-named method on the wrapped printer with its arguments in the same order,
 * so any output, buffering or null handling is decided there.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogConfig
import java.util.Objects

/**
 * The default argument is evaluated on each construction, so every Logger built without an
 * argument gets its own DefaultLogPrinter. Passing a printer replaces the output for that Logger
 * only. Because slave is a private val, the printer cannot be changed after construction.
 */
class Logger(private val slave: LogPrinter = DefaultLogPrinter()): LogPrinter {

    companion object {
        /**
         * JvmStatic lets Java code call Logger.getInstance() directly instead of going through
         * Logger.Companion.
         */
        @JvmStatic
        @JvmName("getInstance")
        fun getInstance(): Logger {
            // Holder is initialised by the JVM on its first access, so the shared Logger is built
            // on the first call and the same object is returned afterwards, including under
            // concurrent first calls.
            return Holder.instance
        }
    }

    // Holds the shared instance, backed by the default printer
    private object Holder {
        /**
         * The shared instance always uses the default printer. To change its behaviour, configure
         * it with initWithConfig or setConfig rather than replacing the printer.
         */
        val instance = Logger()
    }


    /**
     * This path performs no check on the config. A config with a null context is handed to the
     * printer unchanged.
     */
    override fun setConfig(config: LogConfig) {
        slave.setConfig(config)
    }

    @JvmName("initWithConfig")
    fun initWithConfig(config: LogConfig) {
        // The check runs before setConfig, so a config with a null context throws
        // NullPointerException with this message and never reaches the wrapped printer.
        Objects.requireNonNull(config.context, "The context of logger shouldn't be null.")
        // This dispatches to the overridden setConfig above, so both configuration paths end in
        // the same call on the wrapped printer.
        setConfig(config)
    }

    /**
     * Null message and null throwable values are passed through as they are. Whether they are
     * dropped, printed or rejected depends on the wrapped printer.
     */
    override fun quietThrowable(msg: String?, throwable: Throwable?) {
        slave.quietThrowable(msg, throwable)
    }

    override fun printTrace(msg: String?, throwable: Throwable?) {
        slave.printTrace(msg, throwable)
    }

    override fun reportNotice(msg: String?, throwable: Throwable?) {
        slave.reportNotice(msg, throwable)
    }

    override fun sendOther(msg: String?) {
        slave.sendOther(msg)
    }

    /**
     * The argument order is tag, message, throwable, matching the wrapped printer's signature.
     * Swapping tag and msg here would compile without error, because both are String?.
     */
    override fun logError(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logError(tag, msg, throwable)
    }

    override fun sendPrint(tag: String?, msg: String?) {
        slave.sendPrint(tag, msg)
    }

    override fun errorThrowable(msg: String?, throwable: Throwable?) {
        slave.errorThrowable(msg, throwable)
    }

    override fun errorTagged(tag: String?, msg: String?) {
        slave.errorTagged(tag, msg)
    }

    override fun printFatalTagged(tag: String?, msg: String?, throwable: Throwable?) {
        slave.printFatalTagged(tag, msg, throwable)
    }

    override fun sendThrowable(msg: String?, throwable: Throwable?) {
        slave.sendThrowable(msg, throwable)
    }

    override fun sendDebug(tag: String?, msg: String?) {
        slave.sendDebug(tag, msg)
    }

    override fun warningTagged(tag: String?, msg: String?) {
        slave.warningTagged(tag, msg)
    }

    override fun error(msg: String?) {
        slave.error(msg)
    }

    override fun sendInfoTagged(tag: String?, msg: String?) {
        slave.sendInfoTagged(tag, msg)
    }

    override fun sendInfo(msg: String?) {
        slave.sendInfo(msg)
    }

    override fun printSevere(tag: String?, msg: String?, throwable: Throwable?) {
        slave.printSevere(tag, msg, throwable)
    }

    /**
     * The wrapped printer receives the tag as given. Logger adds no default tag when tag is null.
     */
    override fun log(tag: String?, msg: String?) {
        slave.log(tag, msg)
    }

    override fun sendTrace(msg: String?, throwable: Throwable?) {
        slave.sendTrace(msg, throwable)
    }

    override fun exception(msg: String?, throwable: Throwable?) {
        slave.exception(msg, throwable)
    }

    override fun verboseTagged(tag: String?, msg: String?) {
        slave.verboseTagged(tag, msg)
    }

    override fun printWarnTagged(tag: String?, msg: String?, throwable: Throwable?) {
        slave.printWarnTagged(tag, msg, throwable)
    }

    override fun logNotice(tag: String?, msg: String?) {
        slave.logNotice(tag, msg)
    }

    override fun printDebug(tag: String?, msg: String?) {
        slave.printDebug(tag, msg)
    }

    override fun warnThrowable(msg: String?, throwable: Throwable?) {
        slave.warnThrowable(msg, throwable)
    }

    override fun printFine(msg: String?) {
        slave.printFine(msg)
    }

    override fun printMessage(tag: String?, msg: String?) {
        slave.printMessage(tag, msg)
    }

    override fun sendSevereTagged(tag: String?, msg: String?, throwable: Throwable?) {
        slave.sendSevereTagged(tag, msg, throwable)
    }

    override fun printInfo(tag: String?, msg: String?) {
        slave.printInfo(tag, msg)
    }

    /**
     * Like the other three-argument methods, this forwards the tag, message and throwable in the
     * order received.
     */
    override fun dumpTaggedWarn(tag: String?, msg: String?, throwable: Throwable?) {
        slave.dumpTaggedWarn(tag, msg, throwable)
    }

    override fun dumpTrace(msg: String?, throwable: Throwable?) {
        slave.dumpTrace(msg, throwable)
    }

    override fun sendDebugThrowable(msg: String?, throwable: Throwable?) {
        slave.sendDebugThrowable(msg, throwable)
    }

    override fun fatal(msg: String?) {
        slave.fatal(msg)
    }

    override fun sendSevere(msg: String?, throwable: Throwable?) {
        slave.sendSevere(msg, throwable)
    }

    override fun dumpMessage(tag: String?, msg: String?) {
        slave.dumpMessage(tag, msg)
    }

    override fun verbose(tag: String?, msg: String?) {
        slave.verbose(tag, msg)
    }

    override fun infoThrowable(msg: String?, throwable: Throwable?) {
        slave.infoThrowable(msg, throwable)
    }

    override fun warnWithTag(tag: String?, msg: String?, throwable: Throwable?) {
        slave.warnWithTag(tag, msg, throwable)
    }

    override fun sendFiner(tag: String?, msg: String?, throwable: Throwable?) {
        slave.sendFiner(tag, msg, throwable)
    }

    override fun sendTagged(tag: String?, msg: String?) {
        slave.sendTagged(tag, msg)
    }

    override fun dumpNotice(msg: String?) {
        slave.dumpNotice(msg)
    }

    override fun notice(msg: String?) {
        slave.notice(msg)
    }

    override fun printFatalThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        slave.printFatalThrowable(tag, msg, throwable)
    }

    override fun logTaggedWarn(tag: String?, msg: String?) {
        slave.logTaggedWarn(tag, msg)
    }

    override fun printNotice(msg: String?) {
        slave.printNotice(msg)
    }

    override fun dumpFatal(msg: String?) {
        slave.dumpFatal(msg)
    }

    override fun dumpError(tag: String?, msg: String?, throwable: Throwable?) {
        slave.dumpError(tag, msg, throwable)
    }

    override fun printVerbose(tag: String?, msg: String?, throwable: Throwable?) {
        slave.printVerbose(tag, msg, throwable)
    }

    /**
     * The throwable may be null. It is forwarded as is, with no stack trace captured here.
     */
    override fun wtf(tag: String?, msg: String?, throwable: Throwable?) {
        slave.wtf(tag, msg, throwable)
    }

    override fun info(tag: String?, msg: String?) {
        slave.info(tag, msg)
    }

    override fun sendFinerThrowable(msg: String?, throwable: Throwable?) {
        slave.sendFinerThrowable(msg, throwable)
    }

    override fun printStack(msg: String?, throwable: Throwable?) {
        slave.printStack(msg, throwable)
    }

    /**
     * Logger keeps no buffer, so flushing only has an effect if the wrapped printer holds pending
     * output.
     */
    override fun flushAll() {
        slave.flushAll()
    }

    override fun logFiner(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logFiner(tag, msg, throwable)
    }

    override fun sendFatal(msg: String?) {
        slave.sendFatal(msg)
    }

    override fun debugTagged(tag: String?, msg: String?) {
        slave.debugTagged(tag, msg)
    }

    override fun printException(msg: String?, throwable: Throwable?) {
        slave.printException(msg, throwable)
    }

    override fun printInfoThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        slave.printInfoThrowable(tag, msg, throwable)
    }

    override fun debugWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        slave.debugWithThrowable(tag, msg, throwable)
    }

    /**
     * The untagged variants carry no tag argument. Any tag is supplied by the wrapped printer, if
     * at all.
     */
    override fun debug(msg: String?) {
        slave.debug(msg)
    }

    override fun dumpDebug(msg: String?) {
        slave.dumpDebug(msg)
    }

    override fun errorWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        slave.errorWithThrowable(tag, msg, throwable)
    }

    override fun reportError(msg: String?, throwable: Throwable?) {
        slave.reportError(msg, throwable)
    }

    override fun sendWarn(msg: String?) {
        slave.sendWarn(msg)
    }

    override fun sendVerbose(tag: String?, msg: String?) {
        slave.sendVerbose(tag, msg)
    }

    override fun dumpFine(msg: String?) {
        slave.dumpFine(msg)
    }

    override fun printThrowable(msg: String?, throwable: Throwable?) {
        slave.printThrowable(msg, throwable)
    }

    override fun logWarning(tag: String?, msg: String?, throwable: Throwable?) {
        slave.logWarning(tag, msg, throwable)
    }

    override fun sendTaggedThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        slave.sendTaggedThrowable(tag, msg, throwable)
    }

    override fun dumpVerbose(msg: String?) {
        slave.dumpVerbose(msg)
    }

    override fun dumpInfo(msg: String?) {
        slave.dumpInfo(msg)
    }

    override fun printFiner(msg: String?) {
        slave.printFiner(msg)
    }

    override fun logWarnThrowable(msg: String?, throwable: Throwable?) {
        slave.logWarnThrowable(msg, throwable)
    }

    /**
     * When this Logger was built with a custom printer, that printer receives this call as well.
     * No level filtering happens before delegation.
     */
    override fun trace(msg: String?) {
        slave.trace(msg)
    }
}
