package lanbetia.container;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lanbetia.container";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "V2.0.8.0";
  public static final int VERSION_CODE = 6;
}
