package p50;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didiglobal.carrot";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION = "0.0.0.1.18.9";
}
