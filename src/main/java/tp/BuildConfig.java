package tp;

/**
 * Fields from build type: release
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_HH = "hh";
  public static final String FLAVOR_KF = "kf";

  /**
   * The package name of the library being built.
   */
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.foundation.tts";
}
