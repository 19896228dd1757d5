/*
 * Plain constants with no fields or behaviour, the first being AUDIO_TYPE_NONE.
 */
package com.megvii.liveness;

/** The distance screen's voice prompts. */
public enum AudioType {
    AUDIO_TYPE_NONE, AUDIO_TYPE_CLOSER, AUDIO_TYPE_FARER, AUDIO_TYPE_SLOWLY_APPROACH, AUDIO_TYPE_HOLD_ON
}
