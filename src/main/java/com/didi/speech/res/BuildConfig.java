package com.didi.speech.res;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.speech.res";
  public static final String BUILD_TYPE = "release";
  public static final int SDK_VERSION = 100;
}
