package com.hz.jp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.hz.jp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 717;
  public static final String VERSION_NAME = "7.0.6";
}
