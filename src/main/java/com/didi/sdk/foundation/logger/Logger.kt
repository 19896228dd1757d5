package com.didi.sdk.foundation.logger

import com.didi.sdk.business.api.LogConfig
import java.util.Objects

/**
 * Facade over a LogPrinter: every override forwards its arguments unchanged to slave, so
 * behaviour, filtering and null handling are whatever the delegate does. Passing a different
 * printer to the constructor gives a separate instance that does not share configuration with the
 * one from getInstance().
 */
class Logger(private val slave: LogPrinter = DefaultLogPrinter()): LogPrinter {

    companion object {
        @JvmStatic
        @JvmName("getInstance")
        fun getInstance(): Logger {
            // Holder is a nested object, so the shared Logger is built only on the first call
            // here, and the JVM's class initialisation makes that construction run once even when
            // several threads call at the same time.
            return Holder.instance
        }
    }

    // Holds the shared instance, backed by the default printer
    private object Holder {
        /**
         * Uses the default constructor argument, so the shared instance always wraps a
         * DefaultLogPrinter; callers cannot swap its delegate afterwards because slave is a
         * private val.
         */
        val instance = Logger()
    }


    /**
     * Forwards without any check, so a config with a null context reaches the delegate from here;
     * initWithConfig is the entry point that rejects that case.
     */
    override fun setConfig(config: LogConfig) {
        slave.setConfig(config)
    }

    @JvmName("initWithConfig")
    fun initWithConfig(config: LogConfig) {
        // Throws NullPointerException with this message before any configuration is applied, so a
        // failed call leaves the delegate's previous config untouched.
        Objects.requireNonNull(config.context, "The context of logger shouldn't be null.")
        // Goes through the overridable setConfig rather than slave directly, so a subclass
        // override of setConfig also sees configs passed here.
        setConfig(config)
    }

    override fun quietThrowable(p0: String?, p1: Throwable?) {
        slave.quietThrowable(p0, p1)
    }

    override fun printTrace(p0: String?, p1: Throwable?) {
        slave.printTrace(p0, p1)
    }

    override fun reportNotice(p0: String?, p1: Throwable?) {
        slave.reportNotice(p0, p1)
    }

    override fun sendOther(p0: String?) {
        slave.sendOther(p0)
    }

    override fun logError(p0: String?, p1: String?, p2: Throwable?) {
        slave.logError(p0, p1, p2)
    }

    override fun sendPrint(p0: String?, p1: String?) {
        slave.sendPrint(p0, p1)
    }

    override fun errorThrowable(p0: String?, p1: Throwable?) {
        slave.errorThrowable(p0, p1)
    }

    override fun errorTagged(p0: String?, p1: String?) {
        slave.errorTagged(p0, p1)
    }

    override fun printFatalTagged(p0: String?, p1: String?, p2: Throwable?) {
        slave.printFatalTagged(p0, p1, p2)
    }

    override fun sendThrowable(p0: String?, p1: Throwable?) {
        slave.sendThrowable(p0, p1)
    }

    override fun sendDebug(p0: String?, p1: String?) {
        slave.sendDebug(p0, p1)
    }

    override fun warningTagged(p0: String?, p1: String?) {
        slave.warningTagged(p0, p1)
    }

    override fun error(p0: String?) {
        slave.error(p0)
    }

    override fun sendInfoTagged(p0: String?, p1: String?) {
        slave.sendInfoTagged(p0, p1)
    }

    override fun sendInfo(p0: String?) {
        slave.sendInfo(p0)
    }

    override fun printSevere(p0: String?, p1: String?, p2: Throwable?) {
        slave.printSevere(p0, p1, p2)
    }

    override fun log(p0: String?, p1: String?) {
        slave.log(p0, p1)
    }

    override fun sendTrace(p0: String?, p1: Throwable?) {
        slave.sendTrace(p0, p1)
    }

    override fun exception(p0: String?, p1: Throwable?) {
        slave.exception(p0, p1)
    }

    override fun verboseTagged(p0: String?, p1: String?) {
        slave.verboseTagged(p0, p1)
    }

    override fun printWarnTagged(p0: String?, p1: String?, p2: Throwable?) {
        slave.printWarnTagged(p0, p1, p2)
    }

    override fun logNotice(p0: String?, p1: String?) {
        slave.logNotice(p0, p1)
    }

    override fun printDebug(p0: String?, p1: String?) {
        slave.printDebug(p0, p1)
    }

    override fun warnThrowable(p0: String?, p1: Throwable?) {
        slave.warnThrowable(p0, p1)
    }

    override fun printFine(p0: String?) {
        slave.printFine(p0)
    }

    override fun printMessage(p0: String?, p1: String?) {
        slave.printMessage(p0, p1)
    }

    override fun sendSevereTagged(p0: String?, p1: String?, p2: Throwable?) {
        slave.sendSevereTagged(p0, p1, p2)
    }

    override fun printInfo(p0: String?, p1: String?) {
        slave.printInfo(p0, p1)
    }

    override fun dumpTaggedWarn(p0: String?, p1: String?, p2: Throwable?) {
        slave.dumpTaggedWarn(p0, p1, p2)
    }

    override fun dumpTrace(p0: String?, p1: Throwable?) {
        slave.dumpTrace(p0, p1)
    }

    override fun sendDebugThrowable(p0: String?, p1: Throwable?) {
        slave.sendDebugThrowable(p0, p1)
    }

    override fun fatal(p0: String?) {
        slave.fatal(p0)
    }

    override fun sendSevere(p0: String?, p1: Throwable?) {
        slave.sendSevere(p0, p1)
    }

    override fun dumpMessage(p0: String?, p1: String?) {
        slave.dumpMessage(p0, p1)
    }

    override fun verbose(p0: String?, p1: String?) {
        slave.verbose(p0, p1)
    }

    override fun infoThrowable(p0: String?, p1: Throwable?) {
        slave.infoThrowable(p0, p1)
    }

    override fun warnWithTag(p0: String?, p1: String?, p2: Throwable?) {
        slave.warnWithTag(p0, p1, p2)
    }

    override fun sendFiner(p0: String?, p1: String?, p2: Throwable?) {
        slave.sendFiner(p0, p1, p2)
    }

    override fun sendTagged(p0: String?, p1: String?) {
        slave.sendTagged(p0, p1)
    }

    override fun dumpNotice(p0: String?) {
        slave.dumpNotice(p0)
    }

    override fun notice(p0: String?) {
        slave.notice(p0)
    }

    override fun printFatalThrowable(p0: String?, p1: String?, p2: Throwable?) {
        slave.printFatalThrowable(p0, p1, p2)
    }

    override fun logTaggedWarn(p0: String?, p1: String?) {
        slave.logTaggedWarn(p0, p1)
    }

    override fun printNotice(p0: String?) {
        slave.printNotice(p0)
    }

    override fun dumpFatal(p0: String?) {
        slave.dumpFatal(p0)
    }

    override fun dumpError(p0: String?, p1: String?, p2: Throwable?) {
        slave.dumpError(p0, p1, p2)
    }

    override fun printVerbose(p0: String?, p1: String?, p2: Throwable?) {
        slave.printVerbose(p0, p1, p2)
    }

    override fun wtf(p0: String?, p1: String?, p2: Throwable?) {
        slave.wtf(p0, p1, p2)
    }

    override fun info(p0: String?, p1: String?) {
        slave.info(p0, p1)
    }

    override fun sendFinerThrowable(p0: String?, p1: Throwable?) {
        slave.sendFinerThrowable(p0, p1)
    }

    override fun printStack(p0: String?, p1: Throwable?) {
        slave.printStack(p0, p1)
    }

    /**
     * Whatever buffering exists lives in the delegate; this wrapper holds no state of its own, so
     * flushing here and flushing the delegate directly have the same effect.
     */
    override fun flushAll() {
        slave.flushAll()
    }

    override fun logFiner(p0: String?, p1: String?, p2: Throwable?) {
        slave.logFiner(p0, p1, p2)
    }

    override fun sendFatal(p0: String?) {
        slave.sendFatal(p0)
    }

    override fun debugTagged(p0: String?, p1: String?) {
        slave.debugTagged(p0, p1)
    }

    override fun printException(p0: String?, p1: Throwable?) {
        slave.printException(p0, p1)
    }

    override fun printInfoThrowable(p0: String?, p1: String?, p2: Throwable?) {
        slave.printInfoThrowable(p0, p1, p2)
    }

    override fun debugWithThrowable(p0: String?, p1: String?, p2: Throwable?) {
        slave.debugWithThrowable(p0, p1, p2)
    }

    override fun debug(p0: String?) {
        slave.debug(p0)
    }

    override fun dumpDebug(p0: String?) {
        slave.dumpDebug(p0)
    }

    override fun errorWithThrowable(p0: String?, p1: String?, p2: Throwable?) {
        slave.errorWithThrowable(p0, p1, p2)
    }

    override fun reportError(p0: String?, p1: Throwable?) {
        slave.reportError(p0, p1)
    }

    override fun sendWarn(p0: String?) {
        slave.sendWarn(p0)
    }

    override fun sendVerbose(p0: String?, p1: String?) {
        slave.sendVerbose(p0, p1)
    }

    override fun dumpFine(p0: String?) {
        slave.dumpFine(p0)
    }

    override fun printThrowable(p0: String?, p1: Throwable?) {
        slave.printThrowable(p0, p1)
    }

    override fun logWarning(p0: String?, p1: String?, p2: Throwable?) {
        slave.logWarning(p0, p1, p2)
    }

    override fun sendTaggedThrowable(p0: String?, p1: String?, p2: Throwable?) {
        slave.sendTaggedThrowable(p0, p1, p2)
    }

    override fun dumpVerbose(p0: String?) {
        slave.dumpVerbose(p0)
    }

    override fun dumpInfo(p0: String?) {
        slave.dumpInfo(p0)
    }

    override fun printFiner(p0: String?) {
        slave.printFiner(p0)
    }

    override fun logWarnThrowable(p0: String?, p1: Throwable?) {
        slave.logWarnThrowable(p0, p1)
    }

    override fun trace(p0: String?) {
        slave.trace(p0)
    }
}
