package com.megvii.liveness;

/** The settings a detection screen is given. */
public class DetectSettings {
}
