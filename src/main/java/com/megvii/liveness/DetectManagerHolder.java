/*
 * One shared holder instance. detector is the same object as LivenessDetector.Holder.INSTANCE, and
 * the two listeners stay null until the manager sets them.
 */
package com.megvii.liveness;

/** Holds the public mode's detector and the listeners the manager registers with it. */
public class DetectManagerHolder {
    public static final LivenessDetector detector = LivenessDetector.Holder.INSTANCE;

    public LiveDetector liveDetector;
    public SyncListener syncListener;

    public static final class InstanceHolder {
        public static final DetectManagerHolder INSTANCE = new DetectManagerHolder();
    }
}
