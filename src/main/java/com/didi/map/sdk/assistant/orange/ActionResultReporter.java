/*
 * Turns an execution status into a label and reports it with the action name and session through
 * AssistantReporter.reportAction; result must not be null.
 */
package com.didi.map.sdk.assistant.orange;

import com.didi.map.sdk.assistant.business.AssistantReporter;
import com.didi.map.sdk.assistant.net.action.ActionResult;

import r5.ActionExecuteResultEvent;

/** Tracks how an action of the assistant's server was carried out. */
public final class ActionResultReporter {
    private ActionResultReporter() {
    }

    /** status: one of ActionExecuteResultEvent's STATUS_ values; tts: what was said about it. */
    public static void report(ActionResult result, String sessionId, int status, String tts) {
        // Any status other than success or failed counts as skip; failed with tts "no route" sends
        // "fail:no route", and a null tts sends just "fail".
        String outcome = status == ActionExecuteResultEvent.STATUS_SUCESS ? "success"
                : status == ActionExecuteResultEvent.STATUS_FAILED ? "fail" : "skip";
        AssistantReporter.reportAction(result, null, sessionId, result.action, tts == null ? outcome : outcome + ":" + tts);
    }
}
