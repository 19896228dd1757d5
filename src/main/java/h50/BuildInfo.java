package h50;

/**
 * Fixed build constants; DEBUG is false for this release build.
 */
@SuppressWarnings("all")
/**
 * This class is used to record some build information.
 */
public final class BuildInfo {

    public static final String SDK_VERSION = "2.2.48-androidx";

    /**
     * Whether debug is used
     */
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    /**
     * build packname
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.upgrade";

}
