/*
 * Static access to the parameters given to SceneAdSdk.init; the getters return null or false
 * before init runs. activityChannel is only stored here.
 */
package com.obraren.sceneadsdk.core;

/**
 * 读取 SDK 初始化参数的配置入口
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();
    private static String activityChannel;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads SceneAdSdk's stored parameters on each call, so the values follow any later init.
     */
    public static SceneAdParams getParams() {
        return SceneAdSdk.getParams();
    }

    public static String getProductId() {
        return getParams() != null ? getParams().getProductId() : null;
    }

    public static boolean isDebug() {
        return getParams() != null && getParams().isDebug();
    }

    /**
     * 活动渠道，由应用取到后设置
     */
    public static void setActivityChannel(String channel) {
        activityChannel = channel;
    }

    public String getOaid() {
        return getParams() != null ? getParams().getOaid() : null;
    }
}
