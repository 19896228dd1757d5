package com.megvii.liveness;

/** The action detection's state: t is set once it reached its collecting steps. */
public final class h4_2 {
    public static volatile boolean t;

    private h4_2() {
    }

    /** Progress (a(float)) and mirror state (a(boolean)) under the action screen's names. */
    public interface c_2 extends DetectFlags.Listener {
        void a(float progress);

        void a(boolean enabled);

        @Override
        default void onProgress(float progress) {
            a(progress);
        }

        @Override
        default void setUseDefaultColorFlag(boolean enabled) {
            a(enabled);
        }
    }
}
