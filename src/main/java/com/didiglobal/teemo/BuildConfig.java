package com.didiglobal.teemo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didiglobal.teemo";
  public static final String BUILD_TYPE = "release";
}
