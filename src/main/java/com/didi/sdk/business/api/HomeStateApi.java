/*
 * Contract for following the driver's online state. A page adds an OnlineStateListener, gets
 * STATE_ONLINE or STATE_OFFLINE on each change, and hands the listener back through
 * registerListener when it closes.
 */
package com.didi.sdk.business.api;

/** The home screen's state as its pages follow it. */
public interface HomeStateApi {
    /** The driver went offline. */
    int STATE_OFFLINE = 0;
    /** The driver went online. */
    int STATE_ONLINE = 1;

    /** Told each time the driver's online state changes (STATE_ONLINE / STATE_OFFLINE). */
    interface OnlineStateListener {
        void onOnlineStateChanged(int state);
    }

    void addListener(OnlineStateListener listener);

    /** A page that closes hands itself in here: it is told no more. */
    void registerListener(OnlineStateListener listener);
}
