package com.qualetec.gcamator;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.qualetec.gcamator";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 118;
  public static final String VERSION_NAME = "5.1.19";
}
