/*
 * Compile-time constants for this library: a debug flag, its package name, the build type and two
 * flavor identifier strings.
 */
package com.didi.sdk.foundation.map;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.map";
    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR_HH = "hh";

    public static final String FLAVOR_KF = "kf";
}
