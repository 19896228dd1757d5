/*
 * Its Holder hands out the coordinator's single instance, so both names reach one object.
 */
package com.megvii.liveness;

/** The distance screen's name for the coordinator. */
public final class LivenessController {
    public static final class Holder {
        public static final LivenessCoordinator INSTANCE = LivenessCoordinator.Holder.INSTANCE;
    }
}
