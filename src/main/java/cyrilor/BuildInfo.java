/*
 * Fixed constants for a release build: package name, debug flag off, build type and an engine
 * version number.
 */
package cyrilor;

public final class BuildInfo {
    public static final String LIBRARY_PACKAGE_NAME = "com.didi.map.hawiinavsdk";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final int RGENGINEVERSION = 10385;
}
