package ultron;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.tools.ultron.integration";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "0.0.18.8.3";
}
