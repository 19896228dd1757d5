// Stand-in for the push gateway client SDK (com.didi.sdk.push): told of each connection event.
package com.didi.sdk.push;

public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
