/*
 * Both hooks have empty bodies, so every bridge call and callback passes through with nothing
 * done; a subclass can override them to react.
 */
package setting;

import com.didi.onehybrid.BridgeInvoker;
import com.didi.onehybrid.jsbridge.InvokeMessage;

/** Hook on the pages' bridge calls; the engine's own hears them and does nothing. */
public class BridgeSetting implements BridgeInvoker {
    @Override
    public void onInvoke(InvokeMessage invokeMessage) {
    }

    @Override
    public void onInvokeCallback(InvokeMessage invokeMessage) {
    }
}
