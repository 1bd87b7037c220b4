/*
 * Holds this module's build-time constants. DEBUG parses the literal "false", so it is always
 * false.
 */
package com.obraren.sceneadsdk.adtalkcore;

public final class AdTalkBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obraren.sceneadsdk.adtalkcore";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "1.1.0";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.obraren.sceneadsdk.adtalkcore";
}
