package com.lanvitor.apps.motorshow;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvitor.apps.motorshow";
  public static final String BUILD_TYPE = "release";
  public static final String LUBAN_PLAFORM = "PLATFORM_CJCZ_ANDROID";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.3.3";
  public static final String JPUSH_APPKEY_ALIAS = "motorshow-release";
  public static final String HOST_KEY = "motorshow";
  public static final String HOST_TOKEN = "HOST_TOKEN_PLACEHOLDER";
  public static final String HOST_DEFAULT_FILE = "releaseHosts.json";
  public static final String APP_NAME = "motorshow";
}
