/*
 * Names the two strategies for recovering a failed locating session; the class holds only this
 * enum.
 */
package com.didichuxing.bigdata.dp.locsdk.recover;

/** How the location manager recovers a failed locating session (try2Recovery). */
public class LocRecoveryManager {
    public enum RecoveryStrategy {
        /** Replay the listeners on the same session. */
        RESTART,
        /** Replay them on a new session without GPS. */
        DEGRADE
    }
}
