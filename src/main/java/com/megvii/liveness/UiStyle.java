package com.megvii.liveness;

public enum UiStyle {
    HEXAGON, CIRCLE
}
