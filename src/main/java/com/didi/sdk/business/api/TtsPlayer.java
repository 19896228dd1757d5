/*
 * Holds only types: TtsService.playVoice takes a Priority level and a Listener, which then hears
 * onStart, onFinish or onError with the task id playVoice returned.
 */
package com.didi.sdk.business.api;

import androidx.annotation.IntDef;

/** Playing recorded voice through the TtsService queue. */
public final class TtsPlayer {
    private TtsPlayer() {
    }

    /** The TtsService priority levels 0 (manual) to 4 (high-priority push message). */
    @IntDef({0, 1, 2, 3, 4})
    public @interface Priority {
    }

    /** Told how one voice playback goes, by its task id. */
    public interface Listener {
        void onStart(int taskId);

        void onFinish(int taskId);

        void onError(int taskId);
    }
}
