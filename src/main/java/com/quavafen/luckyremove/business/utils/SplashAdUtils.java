package com.quavafen.luckyremove.business.utils;

/**
 * 广告限制配置
 */
public class SplashAdUtils {

    /**
     * 服务器给出的广告限制类型，无配置或请求失败时为 0
     */
    public static int adLimitType;
}
