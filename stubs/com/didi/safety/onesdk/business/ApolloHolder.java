/*
 * Stand-in for the safety one-SDK's remote switches (com.didi.safety.onesdk, outside code): read from
 * the app's remote toggles (Apollo) under the stand-in's name safety_alive_log.
 */
package com.didi.safety.onesdk.business;

import com.didichuxing.apollo.sdk.Apollo;

public final class ApolloHolder {
    private ApolloHolder() {
    }

    public static boolean isAliveLogEnabled() {
        return Apollo.getToggle("safety_alive_log").allow();
    }
}
