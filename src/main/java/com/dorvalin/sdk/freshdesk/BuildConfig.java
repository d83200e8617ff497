package com.dorvalin.sdk.freshdesk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.dorvalin.sdk.freshdesk";

  public static final String BUILD_TYPE = "release";
  
  public static final String GIT_VERSION_TAG = "freshdesk-2.2.2+8.06425.dirty";
  
  public static final boolean IS_PRERELEASE = false;

  public static final int VERSION_CODE = 223;

  public static final String VERSION_NAME = "2.2.3";
}
