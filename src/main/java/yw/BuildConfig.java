package yw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.didi.speechsynthesizer";
  public static final String LIBRARY_PACKAGE_NAME = "com.didi.speechsynthesizer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 201815;
  public static final String VERSION_NAME = "2.0.18.15";

    /**
     * 是否输出日志 
     * release 关闭 此开关
     */
    public static final  boolean  IS_DEBUG = false;

    /**
     *  SDK 平台号
     */
    public static final  int  platfrom = 0;
    
}
