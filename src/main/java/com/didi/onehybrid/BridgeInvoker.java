/*
 * Observer of bridge traffic: one callback per call a page makes and one per answer returned.
 */
package com.didi.onehybrid;

import com.didi.onehybrid.jsbridge.InvokeMessage;

/** Hears each call a page makes through the bridge, and each answer sent back. */
public interface BridgeInvoker {
    void onInvoke(InvokeMessage invokeMessage);

    void onInvokeCallback(InvokeMessage invokeMessage);
}
