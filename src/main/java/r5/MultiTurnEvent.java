/*
 * Event carrying an ActionResult; indexed for AccountManager's needMultiTurn method.
 */
package r5;

import com.didi.map.sdk.assistant.net.action.ActionResult;

public class MultiTurnEvent {

    public ActionResult actionResult;
}
