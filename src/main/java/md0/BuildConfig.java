package md0;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.sdk.address";
    public static final boolean SHOWLOG = false;
    public static final String SUG_D_P = "map_rec_sug_db";
}
