package com.telvevan.common.tracesdk;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
