// Stand-in for the push gateway client SDK (com.didi.sdk.push): receives the frames of its key.
package com.didi.sdk.push;

public interface PushReceiveListener<T> {
    void onReceive(T response);
}
