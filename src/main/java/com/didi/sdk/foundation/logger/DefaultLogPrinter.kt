/*
 * Turns every LogPrinter call into one LogSink.write with a fixed level, the caller's tag (null
 * for the untagged forms) and an optional throwable. No method here filters, formats or buffers
 * anything. The level chosen in each method and LogSink's fallback tag are the only decisions made
 * on the way to the file logger. setConfig and flushAll are the only calls that write no line: one
 * hands the config's context to LoggingContext, the other asks the mmap log manager to flush. Many
 * names end in the same call, so those methods are interchangeable.
 */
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
    /**
     * Only a non-null context reaches LoggingContext.init. A config without one changes nothing,
     * so an earlier init stays in effect.
     */
    override fun setConfig(config: LogConfig) {
        config.context?.let { LoggingContext.init(it) }
    }

    /**
     * Untagged forms pass a null tag, which LogSink turns into the "default" logger name, so
     * debug("x") and debugTagged(null, "x") write the same line.
     */
    override fun debug(msg: String?) {
        LogSink.write(Level.DEBUG, null, msg, null)
    }

    override fun debugTagged(tag: String?, msg: String?) {
        LogSink.write(Level.DEBUG, tag, msg, null)
    }

    /**
     * With a null throwable this is the same call as debugTagged.
     */
    override fun debugWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.DEBUG, tag, msg, throwable)
    }

    /**
     * Same level and arguments as debug; the dump prefix changes nothing about how the line is
     * written.
     */
    override fun dumpDebug(msg: String?) {
        LogSink.write(Level.DEBUG, null, msg, null)
    }

    override fun dumpError(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    /**
     * Fatal calls share ERROR with error calls, so a fatal line can't be told from an error line
     * by its level. dumpFatal, fatal and sendFatal all write the same untagged ERROR line.
     */
    override fun dumpFatal(msg: String?) {
        LogSink.write(Level.ERROR, null, msg, null)
    }

    /**
     * Fine, finer and verbose names all fall to TRACE together with trace.
     */
    override fun dumpFine(msg: String?) {
        LogSink.write(Level.TRACE, null, msg, null)
    }

    override fun dumpInfo(msg: String?) {
        LogSink.write(Level.INFO, null, msg, null)
    }

    override fun dumpMessage(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    override fun dumpNotice(msg: String?) {
        LogSink.write(Level.INFO, null, msg, null)
    }

    override fun dumpTaggedWarn(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.WARN, tag, msg, throwable)
    }

    /**
     * dumpTrace, printTrace and sendTrace make the same untagged TRACE write, with the throwable
     * kept.
     */
    override fun dumpTrace(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, null, msg, throwable)
    }

    override fun dumpVerbose(msg: String?) {
        LogSink.write(Level.TRACE, null, msg, null)
    }

    override fun error(msg: String?) {
        LogSink.write(Level.ERROR, null, msg, null)
    }

    override fun errorTagged(tag: String?, msg: String?) {
        LogSink.write(Level.ERROR, tag, msg, null)
    }

    /**
     * errorThrowable, exception, printException and reportError all produce the same untagged
     * ERROR line with the throwable.
     */
    override fun errorThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, null, msg, throwable)
    }

    override fun errorWithThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    override fun exception(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, null, msg, throwable)
    }

    override fun fatal(msg: String?) {
        LogSink.write(Level.ERROR, null, msg, null)
    }

    /**
     * Writes nothing through LogSink. It only asks MmapLogManager's shared instance to add a flush
     * action, so what is flushed, and when, is up to that manager.
     */
    override fun flushAll() {
        MmapLogManager.getInstance().addFlushAction()
    }

    override fun info(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    /**
     * The throwable rides along at INFO here. Carrying a throwable never raises a line's level by
     * itself in this class.
     */
    override fun infoThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, null, msg, throwable)
    }

    override fun log(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    override fun logError(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    /**
     * Finer maps to TRACE like fine, and the tag and throwable are both kept.
     */
    override fun logFiner(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, tag, msg, throwable)
    }

    override fun logNotice(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    override fun logTaggedWarn(tag: String?, msg: String?) {
        LogSink.write(Level.WARN, tag, msg, null)
    }

    override fun logWarnThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.WARN, null, msg, throwable)
    }

    override fun logWarning(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.WARN, tag, msg, throwable)
    }

    /**
     * Notice names have no level of their own and write at INFO, as do dumpNotice, logNotice,
     * printNotice and reportNotice.
     */
    override fun notice(msg: String?) {
        LogSink.write(Level.INFO, null, msg, null)
    }

    override fun printDebug(tag: String?, msg: String?) {
        LogSink.write(Level.DEBUG, tag, msg, null)
    }

    override fun printException(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, null, msg, throwable)
    }

    /**
     * printFatalTagged and printFatalThrowable have the same body, so either can be changed
     * without the other.
     */
    override fun printFatalTagged(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    override fun printFatalThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    override fun printFine(msg: String?) {
        LogSink.write(Level.TRACE, null, msg, null)
    }

    override fun printFiner(msg: String?) {
        LogSink.write(Level.TRACE, null, msg, null)
    }

    override fun printInfo(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    override fun printInfoThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    override fun printMessage(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    override fun printNotice(msg: String?) {
        LogSink.write(Level.INFO, null, msg, null)
    }

    override fun printSevere(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    /**
     * printStack and printThrowable write the throwable at INFO, not ERROR, because neither name
     * holds a level word.
     */
    override fun printStack(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, null, msg, throwable)
    }

    override fun printThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, null, msg, throwable)
    }

    override fun printTrace(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, null, msg, throwable)
    }

    override fun printVerbose(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, tag, msg, throwable)
    }

    override fun printWarnTagged(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.WARN, tag, msg, throwable)
    }

    /**
     * quietThrowable writes at DEBUG although its name holds no level word. It is the only such
     * name mapped below INFO.
     */
    override fun quietThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.DEBUG, null, msg, throwable)
    }

    override fun reportError(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, null, msg, throwable)
    }

    override fun reportNotice(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, null, msg, throwable)
    }

    override fun sendDebug(tag: String?, msg: String?) {
        LogSink.write(Level.DEBUG, tag, msg, null)
    }

    override fun sendDebugThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.DEBUG, null, msg, throwable)
    }

    override fun sendFatal(msg: String?) {
        LogSink.write(Level.ERROR, null, msg, null)
    }

    override fun sendFiner(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, tag, msg, throwable)
    }

    override fun sendFinerThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, null, msg, throwable)
    }

    override fun sendInfo(msg: String?) {
        LogSink.write(Level.INFO, null, msg, null)
    }

    override fun sendInfoTagged(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    /**
     * sendOther, sendPrint and sendTagged carry no level word and fall to INFO, like log,
     * dumpMessage and printMessage.
     */
    override fun sendOther(msg: String?) {
        LogSink.write(Level.INFO, null, msg, null)
    }

    override fun sendPrint(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    override fun sendSevere(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, null, msg, throwable)
    }

    override fun sendSevereTagged(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    override fun sendTagged(tag: String?, msg: String?) {
        LogSink.write(Level.INFO, tag, msg, null)
    }

    override fun sendTaggedThrowable(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    override fun sendThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, null, msg, throwable)
    }

    override fun sendTrace(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, null, msg, throwable)
    }

    override fun sendVerbose(tag: String?, msg: String?) {
        LogSink.write(Level.TRACE, tag, msg, null)
    }

    override fun sendWarn(msg: String?) {
        LogSink.write(Level.WARN, null, msg, null)
    }

    override fun trace(msg: String?) {
        LogSink.write(Level.TRACE, null, msg, null)
    }

    override fun verbose(tag: String?, msg: String?) {
        LogSink.write(Level.TRACE, tag, msg, null)
    }

    override fun verboseTagged(tag: String?, msg: String?) {
        LogSink.write(Level.TRACE, tag, msg, null)
    }

    override fun warnThrowable(msg: String?, throwable: Throwable?) {
        LogSink.write(Level.WARN, null, msg, throwable)
    }

    override fun warnWithTag(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.WARN, tag, msg, throwable)
    }

    override fun warningTagged(tag: String?, msg: String?) {
        LogSink.write(Level.WARN, tag, msg, null)
    }

    /**
     * wtf goes to ERROR, the highest level this class uses, with its tag and throwable kept.
     */
    override fun wtf(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

}
