package face;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String FLAVOR_HH = "hh";
  public static final String FLAVOR_KF = "kf";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.face";
  public static final String BUILD_TYPE = "release";
}
