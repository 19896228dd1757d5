/*
 * Numbers each detection kind from 1 to 4 in its code field, in declaration order.
 */
package com.megvii.liveness;

/** The kinds of liveness detection: actions, colour flash, distance and still. */
public enum DetectType {
    ACTION(1), FLASH(2), DISTANCE(3), STILL(4);

    public final int code;

    DetectType(int code) {
        this.code = code;
    }
}
