package ij;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.sdk.business.core.msg.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR_HH = "hh";
  public static final String FLAVOR_KF = "kf";
}
