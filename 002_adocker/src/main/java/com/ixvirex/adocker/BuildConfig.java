package com.ixvirex.adocker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixvirex.adocker.prp.addon.arm64";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "2.3.0";
  public static final String PACKAGE_NAME_HOST = "com.ixvirex.adocker.prp";
}
