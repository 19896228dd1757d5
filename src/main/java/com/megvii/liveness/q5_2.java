package com.megvii.liveness;

/** The action screen's expand states. */
public enum q5_2 {
    Normal, HALF_EXPAND, FULL_EXPAND
}
