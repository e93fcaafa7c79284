package com.hx.hxmain;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.sellatec.wohuiyi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 272;
  public static final String VERSION_NAME = "6.9.4";
}
