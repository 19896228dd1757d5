package com.didi.sdk.foundation.logger

import app.logging.MmapLogManager
import com.didi.sdk.business.api.LogConfig
import com.didi.sdk.logging.Level
import com.didi.sdk.logging.LoggingContext

/**
 * Writes through [LogSink] to the main log: fatal, severe, wtf, error and exception names at
 * ERROR, warn names at WARN, debug names at DEBUG, trace, verbose and fine names at TRACE, the rest
 * at INFO. Its config points logging at the app.
 */
class DefaultLogPrinter : LogPrinter {
    override fun setConfig(config: LogConfig) {
        config.context?.let { LoggingContext.init(it) }
    }

    override fun debug(p0: String?) {
        LogSink.write(Level.DEBUG, null, p0, null)
    }

    override fun debugTagged(p0: String?, p1: String?) {
        LogSink.write(Level.DEBUG, p0, p1, null)
    }

    override fun debugWithThrowable(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.DEBUG, p0, p1, p2)
    }

    override fun dumpDebug(p0: String?) {
        LogSink.write(Level.DEBUG, null, p0, null)
    }

    override fun dumpError(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

    override fun dumpFatal(p0: String?) {
        LogSink.write(Level.ERROR, null, p0, null)
    }

    override fun dumpFine(p0: String?) {
        LogSink.write(Level.TRACE, null, p0, null)
    }

    override fun dumpInfo(p0: String?) {
        LogSink.write(Level.INFO, null, p0, null)
    }

    override fun dumpMessage(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun dumpNotice(p0: String?) {
        LogSink.write(Level.INFO, null, p0, null)
    }

    override fun dumpTaggedWarn(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.WARN, p0, p1, p2)
    }

    override fun dumpTrace(p0: String?, p1: Throwable?) {
        LogSink.write(Level.TRACE, null, p0, p1)
    }

    override fun dumpVerbose(p0: String?) {
        LogSink.write(Level.TRACE, null, p0, null)
    }

    override fun error(p0: String?) {
        LogSink.write(Level.ERROR, null, p0, null)
    }

    override fun errorTagged(p0: String?, p1: String?) {
        LogSink.write(Level.ERROR, p0, p1, null)
    }

    override fun errorThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.ERROR, null, p0, p1)
    }

    override fun errorWithThrowable(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

    override fun exception(p0: String?, p1: Throwable?) {
        LogSink.write(Level.ERROR, null, p0, p1)
    }

    override fun fatal(p0: String?) {
        LogSink.write(Level.ERROR, null, p0, null)
    }

    override fun flushAll() {
        MmapLogManager.getInstance().addFlushAction()
    }

    override fun info(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun infoThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.INFO, null, p0, p1)
    }

    override fun log(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun logError(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

    override fun logFiner(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.TRACE, p0, p1, p2)
    }

    override fun logNotice(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun logTaggedWarn(p0: String?, p1: String?) {
        LogSink.write(Level.WARN, p0, p1, null)
    }

    override fun logWarnThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.WARN, null, p0, p1)
    }

    override fun logWarning(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.WARN, p0, p1, p2)
    }

    override fun notice(p0: String?) {
        LogSink.write(Level.INFO, null, p0, null)
    }

    override fun printDebug(p0: String?, p1: String?) {
        LogSink.write(Level.DEBUG, p0, p1, null)
    }

    override fun printException(p0: String?, p1: Throwable?) {
        LogSink.write(Level.ERROR, null, p0, p1)
    }

    override fun printFatalTagged(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

    override fun printFatalThrowable(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

    override fun printFine(p0: String?) {
        LogSink.write(Level.TRACE, null, p0, null)
    }

    override fun printFiner(p0: String?) {
        LogSink.write(Level.TRACE, null, p0, null)
    }

    override fun printInfo(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun printInfoThrowable(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.INFO, p0, p1, p2)
    }

    override fun printMessage(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun printNotice(p0: String?) {
        LogSink.write(Level.INFO, null, p0, null)
    }

    override fun printSevere(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

    override fun printStack(p0: String?, p1: Throwable?) {
        LogSink.write(Level.INFO, null, p0, p1)
    }

    override fun printThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.INFO, null, p0, p1)
    }

    override fun printTrace(p0: String?, p1: Throwable?) {
        LogSink.write(Level.TRACE, null, p0, p1)
    }

    override fun printVerbose(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.TRACE, p0, p1, p2)
    }

    override fun printWarnTagged(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.WARN, p0, p1, p2)
    }

    override fun quietThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.DEBUG, null, p0, p1)
    }

    override fun reportError(p0: String?, p1: Throwable?) {
        LogSink.write(Level.ERROR, null, p0, p1)
    }

    override fun reportNotice(p0: String?, p1: Throwable?) {
        LogSink.write(Level.INFO, null, p0, p1)
    }

    override fun sendDebug(p0: String?, p1: String?) {
        LogSink.write(Level.DEBUG, p0, p1, null)
    }

    override fun sendDebugThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.DEBUG, null, p0, p1)
    }

    override fun sendFatal(p0: String?) {
        LogSink.write(Level.ERROR, null, p0, null)
    }

    override fun sendFiner(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.TRACE, p0, p1, p2)
    }

    override fun sendFinerThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.TRACE, null, p0, p1)
    }

    override fun sendInfo(p0: String?) {
        LogSink.write(Level.INFO, null, p0, null)
    }

    override fun sendInfoTagged(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun sendOther(p0: String?) {
        LogSink.write(Level.INFO, null, p0, null)
    }

    override fun sendPrint(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun sendSevere(p0: String?, p1: Throwable?) {
        LogSink.write(Level.ERROR, null, p0, p1)
    }

    override fun sendSevereTagged(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

    override fun sendTagged(p0: String?, p1: String?) {
        LogSink.write(Level.INFO, p0, p1, null)
    }

    override fun sendTaggedThrowable(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.INFO, p0, p1, p2)
    }

    override fun sendThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.INFO, null, p0, p1)
    }

    override fun sendTrace(p0: String?, p1: Throwable?) {
        LogSink.write(Level.TRACE, null, p0, p1)
    }

    override fun sendVerbose(p0: String?, p1: String?) {
        LogSink.write(Level.TRACE, p0, p1, null)
    }

    override fun sendWarn(p0: String?) {
        LogSink.write(Level.WARN, null, p0, null)
    }

    override fun trace(p0: String?) {
        LogSink.write(Level.TRACE, null, p0, null)
    }

    override fun verbose(p0: String?, p1: String?) {
        LogSink.write(Level.TRACE, p0, p1, null)
    }

    override fun verboseTagged(p0: String?, p1: String?) {
        LogSink.write(Level.TRACE, p0, p1, null)
    }

    override fun warnThrowable(p0: String?, p1: Throwable?) {
        LogSink.write(Level.WARN, null, p0, p1)
    }

    override fun warnWithTag(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.WARN, p0, p1, p2)
    }

    override fun warningTagged(p0: String?, p1: String?) {
        LogSink.write(Level.WARN, p0, p1, null)
    }

    override fun wtf(p0: String?, p1: String?, p2: Throwable?) {
        LogSink.write(Level.ERROR, p0, p1, p2)
    }

}
