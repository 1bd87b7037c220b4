/*
 * Process-wide singleton for the AdTalk configuration; AdTalkSdk.init stores it through the
 * package-private setter, and getBaseParams serializes it with fastjson on every call.
 */
package com.obraren.sceneadsdk.adtalkcore;

import com.alibaba.fastjson.JSON;

/**
 * AdTalk 全局配置，由 AdTalkSdk.init 设置
 */
public class AdTalkConfig {

    private static final AdTalkConfig INSTANCE = new AdTalkConfig();

    private AdTalkSdk.Config config;

    public static AdTalkConfig getInstance() {
        return INSTANCE;
    }

    void setConfig(AdTalkSdk.Config config) {
        this.config = config;
    }

    /**
     * 配置的 JSON 文本：广告请求体的基础参数
     */
    public String getBaseParams() {
        return JSON.toJSONString(config);
    }
}
