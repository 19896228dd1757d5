/*
 * Names two detection lengths, short and long, with no data attached.
 */
package com.megvii.liveness;

public enum DetectMode {
    MODE_SHORT,
    MODE_LONG;

    private DetectMode() {
    }
}
