package b30;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.dorvonix";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "didi";

    public static final String VERSION_NAME = "1.6.3";
}
