package com.calvotor.CrazyTaxi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calvotor.CrazyTaxiplayhaven";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playhavenJavaclazzNoAds";
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "6.0";
  public static final int NO_ADS = 1;
  public static final int NO_GG_SERVICE = 1;
  public static final int NO_TRACKING = 1;
  public static final boolean USE_OBB = false;
  public static final String FLAVOR_build = "playhaven";
  public static final String FLAVOR_mode = "javaclazz";
  public static final String FLAVOR_type = "noAds";
  public static final int OBB_VERSION = 67;
  public static final String MAIN_CLASS_NAME = "com.calvotor.CrazyTaxi.GL2JNIActivity";
}
