package w30;

public final class BuildConfig {
  // Fields from build type: release
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.model.nortanix";
  public static final boolean DEBUG = false;
}
