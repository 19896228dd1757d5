/*
 * Stand-in for the safety one-SDK's business-line type (com.didi.safety.onesdk, outside code); the
 * app only carries it and picks a line's sounds by it.
 */
package com.didi.safety.onesdk;

public enum BIZ_TYPE {
    TYPE_OCR, TYPE_CAR_FACE, TYPE_FACE, TYPE_GLOBAL_OCR, TYPE_GLOBAL_FACE, TYPE_GLOBAL_BIOMETRIC
}
