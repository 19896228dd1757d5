/*
 * Callback interface whose single method hands an ActionResult to the implementer.
 */
package u5;

import com.didi.map.sdk.assistant.net.action.ActionResult;

/**
 * 动作回调
 */
public interface ActionCallback {
    void onResult(ActionResult result);
}
