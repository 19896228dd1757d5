/*
 * Four named values for the vertical detection setting.
 */
package com.megvii.liveness;

public enum DetectVerticalMode {
    DETECT_VERITICAL_NONE,
    DETECT_VERITICAL_KEEP,
    DETECT_VERITICAL_FRONT,
    DETECT_VERITICAL_DISABLE
}
