package com.fenvitix.mmc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.fenvitix.mmc.dshe.debug";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "dshe";
    public static final int VERSION_CODE = 50;
    public static final String VERSION_NAME = "2.0.0.200000-dshe-debug";
}
