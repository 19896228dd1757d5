/*
 * Three expansion levels: normal, half expanded and fully expanded.
 */
package com.megvii.liveness;

public enum ExpandState {
    Normal,
    HALF_EXPAND,
    FULL_EXPAND
}
