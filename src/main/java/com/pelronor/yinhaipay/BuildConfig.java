package com.pelronor.yinhaipay;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelronor.yinhaipay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 114;
  public static final String VERSION_NAME = "1.1.5";
  public static final String SIPAYS_URL = "https://203.0.113.10:8085/sipays/?.shtml";
  public static final String UNION_PAY_MODE = "00";
}
