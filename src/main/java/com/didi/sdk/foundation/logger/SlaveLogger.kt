/*
 * Gives each level word its own overridable method. All of them take the same tag, message and
 * throwable and all are routed to LogSink.write. Because each method is open, a subclass can
 * redirect or silence one name without touching the others.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.Level

/**
 * One method per level; each writes a line to the main log through [LogSink]. Alert, critical,
 * error, fatal and severe are ERROR; debug and dump DEBUG; fine, trace and verbose TRACE; warn WARN;
 * the rest INFO.
 */
open class SlaveLogger {
    /**
     * Alert and critical have no level of their own and share ERROR with error, fatal and severe.
     */
    open fun logAlert(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    /**
     * Audit, config, event, report and track lines are plain INFO lines, written exactly as
     * logInfo would write them.
     */
    open fun logAudit(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    open fun logConfig(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    open fun logCritical(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    /**
     * A null tag becomes "default" in LogSink, so untagged calls from every method here share one
     * logger.
     */
    open fun logDebug(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.DEBUG, tag, msg, throwable)
    }

    open fun logDump(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.DEBUG, tag, msg, throwable)
    }

    open fun logError(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    open fun logEvent(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    open fun logFatal(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    open fun logFine(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, tag, msg, throwable)
    }

    open fun logInfo(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    open fun logNotice(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    open fun logReport(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    open fun logSevere(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.ERROR, tag, msg, throwable)
    }

    open fun logTrace(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, tag, msg, throwable)
    }

    open fun logTrack(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.INFO, tag, msg, throwable)
    }

    open fun logVerbose(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.TRACE, tag, msg, throwable)
    }

    open fun logWarn(tag: String?, msg: String?, throwable: Throwable?) {
        LogSink.write(Level.WARN, tag, msg, throwable)
    }

}
