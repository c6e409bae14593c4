package com.dorrivex.ss07072;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dorrivex.ss07072";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.0";
  // Field from default config.
  public static final int VERSION_CODE = 100;
}
