/*
 * Event pairing an ActionResult with one of the three STATUS codes; SubscriberIndex routes it to
 * AccountManager's actionExecuteResult.
 */
package r5;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class ActionExecuteResultEvent {

    public final static int STATUS_SUCESS = 1;
    public final static int STATUS_FAILED = 2;
    public final static int STATUS_SKIPPED = 3;

    public ActionExecuteResultEvent(ActionResult result, int status) {
        this.result = result;
        this.status = status;
    }

    public ActionResult result;
    public int status;
}
