/*
 * One shared instance, created on first use of Holder, carries the action screen's callbacks and
 * its detector; the fields are public and can be replaced.
 */
package com.megvii.liveness;

/** The action screen's detection: its screen callbacks and its detector. */
public class ActionLivenessManager {
    public static boolean A;
    public ActionDetectCallback detectCallback;
    public StatusCallback statusCallback;
    public ActionLivenessDetector detector = new ActionLivenessDetector();

    public static final class Holder {
        public static final ActionLivenessManager INSTANCE = new ActionLivenessManager();
    }
}
