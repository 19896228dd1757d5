/*
 * Build settings fixed at compile time: identifiers, version strings, build type flags and API
 * base URLs.
 */
package o5;

public final class AssistantBuildConfig {
    public static final String APPLICATION_ID = "com.didi.map.sdk.assistant";
    public static final String ASSISTANT_VERSION_NAME = "0.0.557";
    public static final String BUILD_APP_TYPE = "driver";
    public static final String BUILD_TYPE = "release";
    /**
     * DEBUG is the constant false, so any code guarded by it never runs in this build.
     */
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    /**
     * The debug and release URL constants hold the same value, so choosing between them changes
     * nothing.
     */
    public static final String NAVIASSIST_API_URL = "https://poi.map.example";
    public static final String NAVIASSIST_API_URL_DEBUG = "https://poi.map.example";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
