/*
 * Stores the AdTalk app and device configuration that later ad requests use as their base
 * parameters. Callers build a Config through Config.Builder and pass it to init, which keeps it in
 * the AdTalkConfig singleton and logs its JSON form.
 */
package com.obraren.sceneadsdk.adtalkcore;

import android.content.Context;

import com.obraren.sceneadsdk.adtalkcore.util.AdTalkConstants;
import com.obraren.sceneadsdk.log.AdLogger;

import lombok.Getter;

/**
 * AdTalk SDK 入口：保存初始化配置，广告请求以它为基础参数
 */
public class AdTalkSdk {

    public static void init(Config config) {
        AdTalkConfig.getInstance().setConfig(config);
        // Logs the config as JSON built from its Lombok getters, at info level.
        AdLogger.logi(AdTalkConstants.TAG, "init " + AdTalkConfig.getInstance().getBaseParams());
    }

    /**
     * 初始化配置：应用和设备的信息，由 {@link Builder} 构建
     */
    @Getter
    public static final class Config {
        private String appId;
        private String packageName;
        private String channel;
        private String deviceId;
        private String androidId;
        private String imei;
        private String oaid;
        private String osVersion;
        /**
         * 联网方式，见 AdTalkRequest.ConnectionType
         */
        private int networkType;
        private int screenWidth;
        private int screenHeight;

        public static final class Builder {
            /**
             * Each Builder owns one Config, and build returns that same instance. Setters called
             * after build therefore still change the built object, and a second build returns the
             * same object.
             */
            private final Config config = new Config();

            /**
             * The Context argument is not stored; every value comes from the setter calls.
             */
            public Builder(Context context) {
            }

            public Builder appId(String appId) {
                config.appId = appId;
                return this;
            }

            public Builder packageName(String packageName) {
                config.packageName = packageName;
                return this;
            }

            public Builder channel(String channel) {
                config.channel = channel;
                return this;
            }

            public Builder deviceId(String deviceId) {
                config.deviceId = deviceId;
                return this;
            }

            public Builder androidId(String androidId) {
                config.androidId = androidId;
                return this;
            }

            public Builder imei(String imei) {
                config.imei = imei;
                return this;
            }

            public Builder oaid(String oaid) {
                config.oaid = oaid;
                return this;
            }

            public Builder osVersion(String osVersion) {
                config.osVersion = osVersion;
                return this;
            }

            /**
             * Takes a ConnectionType code, such as the result of NetworkHelper.getNetworkType.
             */
            public Builder networkType(int networkType) {
                config.networkType = networkType;
                return this;
            }

            public Builder screenWidth(int screenWidth) {
                config.screenWidth = screenWidth;
                return this;
            }

            public Builder screenHeight(int screenHeight) {
                config.screenHeight = screenHeight;
                return this;
            }

            public Config build() {
                return config;
            }
        }
    }
}
