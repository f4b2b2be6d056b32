package com.calvotor.f2fdownloader;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.calvotor.f2fdownloader";
  public static final String BUILD_TYPE = "release";
  public static final String  MAIN_CLASS_NAME = "com.calvotor.CrazyTaxi.GL2JNIActivity";
  public static final int     OBB_VERSION     = 67;
  public static final int     PATCH_VERSION   = 0;
  public static final String  PUBLIC_KEY      = "YOUR_LICENSING_PUBLIC_KEY";
  public static final boolean USE_DOWNLOADER = false;
}
