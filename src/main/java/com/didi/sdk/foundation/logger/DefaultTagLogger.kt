/*
 * Adapts the short logging calls of LogApi onto the three-argument methods inherited from
 * SlaveLogger, with one inherited method per level. Each of the eighteen levels comes in three
 * overloads: message only, message with a throwable, and tag with message. Each overload fills in
 * the arguments it lacks, using "default" as the tag and null as the throwable, and passes the tag
 * and message through unchanged. The class has no fields of its own, so calls need no set-up or
 * order here; what happens to a record after the super call is up to SlaveLogger.
 */
package com.didi.sdk.foundation.logger

import androidx.annotation.RestrictTo

/**
 * Forwards every call to the matching [SlaveLogger] method, using "default" as the tag
 * when the caller gives none.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class DefaultTagLogger : SlaveLogger(), LogApi {
    /**
     * Tag overloads pass the caller's tag as given, so a null tag reaches logTrack as null. The
     * "default" tag is used only by the overloads that have no tag parameter. Tag overloads also
     * always send a null throwable.
     */
    override fun track(tag: String?, msg: String?) {
        super.logTrack(tag, msg, null)
    }

    /**
     * Message-only form: report("x") becomes logReport("default", "x", null).
     */
    override fun report(msg: String?) {
        super.logReport("default", msg, null)
    }

    override fun track(msg: String?) {
        super.logTrack("default", msg, null)
    }

    override fun fine(tag: String?, msg: String?) {
        super.logFine(tag, msg, null)
    }

    /**
     * The one-letter names map to levels: i to logInfo, d to logDebug, e to logError, w to logWarn
     * and v to logVerbose.
     */
    override fun i(msg: String?, throwable: Throwable?) {
        super.logInfo("default", msg, throwable)
    }

    override fun d(msg: String?) {
        super.logDebug("default", msg, null)
    }

    override fun e(msg: String?) {
        super.logError("default", msg, null)
    }

    override fun fatal(msg: String?) {
        super.logFatal("default", msg, null)
    }

    /**
     * Throwable overloads forward the throwable as given, including null, so event(msg, null)
     * makes the same call as event(msg).
     */
    override fun event(msg: String?, throwable: Throwable?) {
        super.logEvent("default", msg, throwable)
    }

    override fun fine(msg: String?, throwable: Throwable?) {
        super.logFine("default", msg, throwable)
    }

    override fun config(tag: String?, msg: String?) {
        super.logConfig(tag, msg, null)
    }

    override fun audit(tag: String?, msg: String?) {
        super.logAudit(tag, msg, null)
    }

    override fun d(msg: String?, throwable: Throwable?) {
        super.logDebug("default", msg, throwable)
    }

    override fun dump(msg: String?) {
        super.logDump("default", msg, null)
    }

    override fun notice(msg: String?) {
        super.logNotice("default", msg, null)
    }

    override fun e(msg: String?, throwable: Throwable?) {
        super.logError("default", msg, throwable)
    }

    override fun event(msg: String?) {
        super.logEvent("default", msg, null)
    }

    override fun config(msg: String?, throwable: Throwable?) {
        super.logConfig("default", msg, throwable)
    }

    override fun notice(msg: String?, throwable: Throwable?) {
        super.logNotice("default", msg, throwable)
    }

    override fun audit(msg: String?, throwable: Throwable?) {
        super.logAudit("default", msg, throwable)
    }

    override fun alert(msg: String?) {
        super.logAlert("default", msg, null)
    }

    /**
     * The three overloads of one level are scattered through the class; their order has no effect
     * on which method a call resolves to.
     */
    override fun fatal(tag: String?, msg: String?) {
        super.logFatal(tag, msg, null)
    }

    override fun severe(tag: String?, msg: String?) {
        super.logSevere(tag, msg, null)
    }

    override fun fatal(msg: String?, throwable: Throwable?) {
        super.logFatal("default", msg, throwable)
    }

    override fun critical(tag: String?, msg: String?) {
        super.logCritical(tag, msg, null)
    }

    override fun trace(msg: String?, throwable: Throwable?) {
        super.logTrace("default", msg, throwable)
    }

    override fun i(msg: String?) {
        super.logInfo("default", msg, null)
    }

    override fun w(msg: String?) {
        super.logWarn("default", msg, null)
    }

    override fun trace(msg: String?) {
        super.logTrace("default", msg, null)
    }

    override fun fine(msg: String?) {
        super.logFine("default", msg, null)
    }

    override fun v(msg: String?, throwable: Throwable?) {
        super.logVerbose("default", msg, throwable)
    }

    override fun audit(msg: String?) {
        super.logAudit("default", msg, null)
    }

    /**
     * event(tag, msg) is the only event form that keeps the caller's tag; the other two always log
     * under "default".
     */
    override fun event(tag: String?, msg: String?) {
        super.logEvent(tag, msg, null)
    }

    override fun critical(msg: String?) {
        super.logCritical("default", msg, null)
    }

    override fun alert(tag: String?, msg: String?) {
        super.logAlert(tag, msg, null)
    }

    override fun notice(tag: String?, msg: String?) {
        super.logNotice(tag, msg, null)
    }

    override fun severe(msg: String?) {
        super.logSevere("default", msg, null)
    }

    override fun config(msg: String?) {
        super.logConfig("default", msg, null)
    }

    /**
     * v(msg) and v(msg, throwable) differ only in the third argument, which is null here.
     */
    override fun v(msg: String?) {
        super.logVerbose("default", msg, null)
    }

    override fun dump(msg: String?, throwable: Throwable?) {
        super.logDump("default", msg, throwable)
    }

    override fun critical(msg: String?, throwable: Throwable?) {
        super.logCritical("default", msg, throwable)
    }

    override fun trace(tag: String?, msg: String?) {
        super.logTrace(tag, msg, null)
    }

    override fun w(msg: String?, throwable: Throwable?) {
        super.logWarn("default", msg, throwable)
    }

    override fun dump(tag: String?, msg: String?) {
        super.logDump(tag, msg, null)
    }

    override fun severe(msg: String?, throwable: Throwable?) {
        super.logSevere("default", msg, throwable)
    }

    override fun i(tag: String?, msg: String?) {
        super.logInfo(tag, msg, null)
    }

    override fun report(tag: String?, msg: String?) {
        super.logReport(tag, msg, null)
    }

    /**
     * Worked case: report("x", t) calls logReport("default", "x", t).
     */
    override fun report(msg: String?, throwable: Throwable?) {
        super.logReport("default", msg, throwable)
    }

    /**
     * v(tag, msg) is the only verbose form that keeps a caller's tag.
     */
    override fun v(tag: String?, msg: String?) {
        super.logVerbose(tag, msg, null)
    }

    override fun w(tag: String?, msg: String?) {
        super.logWarn(tag, msg, null)
    }

    override fun track(msg: String?, throwable: Throwable?) {
        super.logTrack("default", msg, throwable)
    }

    override fun d(tag: String?, msg: String?) {
        super.logDebug(tag, msg, null)
    }

    override fun e(tag: String?, msg: String?) {
        super.logError(tag, msg, null)
    }

    /**
     * No overload adds handling around its super call, so any exception thrown by the inherited
     * method, logAlert included, reaches the caller.
     */
    override fun alert(msg: String?, throwable: Throwable?) {
        super.logAlert("default", msg, throwable)
    }
}
