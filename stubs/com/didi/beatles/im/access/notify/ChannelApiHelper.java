// Stand-in for the IM SDK's notification helpers (com.didi.beatles.im): the platform needs no preparing.
package com.didi.beatles.im.access.notify;

public final class ChannelApiHelper {
    private ChannelApiHelper() {
    }

    public static void prepare() {
        // the platform channel API needs nothing set up first
    }
}
