package dorvonix;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  // 当前module命名空间
  public static final String LIBRARY_PACKAGE_NAME = "com.didichuxing.security.model.dorvonix";
}
