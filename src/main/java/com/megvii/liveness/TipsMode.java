/*
 * Two ways of giving tips: as text or as voice.
 */
package com.megvii.liveness;

public enum TipsMode {
    TEXT, VOICE
}
