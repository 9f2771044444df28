package com.pelnetec.sortp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelnetec.sort";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 23101001;
  public static final String VERSION_NAME = "1.0.1";
}
