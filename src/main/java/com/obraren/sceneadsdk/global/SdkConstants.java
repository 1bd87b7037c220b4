package com.obraren.sceneadsdk.global;

/**
 * SDK 常量
 */
public class SdkConstants {

    /**
     * SDK 版本号
     */
    public static final int SDK_VERSION = 100;
}
