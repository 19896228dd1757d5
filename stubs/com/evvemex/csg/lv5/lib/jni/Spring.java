/*
 * Stand-in for the liveness SDK's native payload cipher (libcsgface JNI, com.evvemex.csg.lv5.lib.jni):
 * it encrypts nothing; C1 gives the payload's bytes as they are, C6 the load id, the data and the
 * extra joined by new lines.
 */
package com.evvemex.csg.lv5.lib.jni;

import java.nio.charset.StandardCharsets;

public final class Spring {
    private Spring() {
    }

    public static byte[] C1(boolean debug, byte[] payload) {
        return payload.clone();
    }

    public static byte[] C6(boolean debug, String loadId, String data, String extra) {
        return (loadId + "\n" + data + "\n" + extra).getBytes(StandardCharsets.UTF_8);
    }
}
