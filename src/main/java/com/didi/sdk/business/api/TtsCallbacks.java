/*
 * Declares PlayListener, whose four methods each get the task id, so one listener can tell several
 * tasks apart.
 */
package com.didi.sdk.business.api;

/** The callbacks of the TTS service's tasks. */
public interface TtsCallbacks {

    /** Told of one task's playback, by its task id. */
    interface PlayListener {
        void onTtsPlayStart(int id);

        void onTtsPlayComplete(int id);

        void onTtsPlayError(int id);

        void onTtsPlayInterrupt(int id);
    }
}
