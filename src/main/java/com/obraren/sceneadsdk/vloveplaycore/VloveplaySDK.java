/*
 * Keeps one process-wide set of Vloveplay start-up parameters. init stores an InitParam in a
 * static field, isInitialized reports whether one is stored, and getInitParam returns it.
 * InitParam is assembled through its nested Builder. Its private constructor copies the builder's
 * fields, derives code from the app ID and app key, and falls back to the OAID when IMEI or IMSI
 * is empty. toJson turns those fields into a request body, and toString lists them for logging.
 */
package com.obraren.sceneadsdk.vloveplaycore;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * VloveplaySDK全局管理类
 */
public class VloveplaySDK {

    /**
     * Shared by every caller in the process. It is null until init runs, and each init replaces
     * it.
     */
    private static InitParam initParam;

    /**
     * SDK初始化
     *
     * @param initParam SDK初始化参数
     */
    public static void init(Context context, InitParam initParam) {
        // Nothing here is checked or locked, so the last call wins, and passing null makes
        // isInitialized report false again.
        VloveplaySDK.initParam = initParam;
    }

    /**
     * 判断是否初始化
     */
    public static boolean isInitialized() {
        // Only tests whether parameters are present. It does not check any field inside them.
        return initParam != null;
    }

    public static InitParam getInitParam() {
        return initParam;
    }

    /**
     * SDK初始化参数实体<br/>
     * 建议使用builder模式构建SDKInitParam实体
     */
    @EqualsAndHashCode
    @Setter
    public static final class InitParam {
        /**
         * appid
         */

        @Getter
        private int appId;
        /**
         * app包名
         */
        @Getter
        private String pkgName;
        /**
         * app名,bundleID
         */
        @Getter
        private String appName;
        /**
         * app版本号
         */
        @Getter
        private String vn;
        /**
         * app版本标记
         */
        @Getter
        private int vc;
        /**
         * 屏幕方向
         */
        @Getter
        private int direction;
        /**
         * 系统类型
         */
        @Getter
        private int systemType;
        /**
         * OS版本
         */
        @Getter
        private String osVersion;
        /**
         * APP KEY
         */
        @Getter
        private String appKey;
        /**
         * appid与AppKey拼接后编码
         */
        @Getter
        private String code;
        /**
         * 是否用https
         */
        @Getter
        private boolean useHttps;
        /**
         * oaid
         */
        @Getter
        private String oaid;
        /**
         * UA
         */
        @Getter
        private String ua;
        /**
         * 设备供应商
         */
        @Getter
        private String deviceVendor;
        /**
         * 品牌
         */
        @Getter
        private String brand;
        /**
         * 机型
         */
        @Getter
        private String model;
        /**
         * imei
         */
        @Getter
        private String imei;
        /**
         * imsi
         */
        @Getter
        private String imsi;
        /**
         * android id
         */
        @Getter
        private String androidId;
        /**
         * mac物理地址
         */
        @Getter
        private String macAddress;

        /**
         * The fields start at 0, null or false. No setter checks its input, and every setter
         * returns the same Builder so that calls can be chained.
         */
        public static final class Builder {
            private int appId;
            private String pkgName;
            private String appName;
            private String vn;
            private int vc;
            private int direction;
            private int systemType;
            private String osVersion;
            private String appKey;
            private String code;
            private String oaid;
            private String ua;
            private String deviceVendor;
            private String brand;
            private String model;
            private String imei;
            private String imsi;
            private String androidId;
            private String macAddress;
            private boolean useHttps = false;

            public Builder() {
            }

            public Builder setAppId(int appId) {
                this.appId = appId;
                return this;
            }

            public Builder setPkgName(String pkgName) {
                this.pkgName = pkgName;
                return this;
            }

            public Builder setAppName(String appName) {
                this.appName = appName;
                return this;
            }

            public Builder setVn(String vn) {
                this.vn = vn;
                return this;
            }

            public Builder setVc(int vc) {
                this.vc = vc;
                return this;
            }

            public Builder setDirection(int direction) {
                this.direction = direction;
                return this;
            }

            public Builder setSystemType(int systemType) {
                this.systemType = systemType;
                return this;
            }

            public Builder setOsVersion(String osVersion) {
                this.osVersion = osVersion;
                return this;
            }

            public Builder setAppKey(String appKey) {
                this.appKey = appKey;
                return this;
            }

            public Builder setCode(String code) {
                this.code = code;
                return this;
            }

            public Builder setOaid(String oaid) {
                this.oaid = oaid;
                return this;
            }

            public Builder setUa(String ua) {
                this.ua = ua;
                return this;
            }

            public Builder setDeviceVendor(String deviceVendor) {
                this.deviceVendor = deviceVendor;
                return this;
            }

            public Builder setBrand(String brand) {
                this.brand = brand;
                return this;
            }

            public Builder setModel(String model) {
                this.model = model;
                return this;
            }

            public Builder setImei(String imei) {
                this.imei = imei;
                return this;
            }

            public Builder setImsi(String imsi) {
                this.imsi = imsi;
                return this;
            }

            public Builder setAndroidId(String androidId) {
                this.androidId = androidId;
                return this;
            }

            public Builder setMacAddress(String macAddress) {
                this.macAddress = macAddress;
                return this;
            }

            public Builder setUseHttps(boolean useHttps) {
                this.useHttps = useHttps;
                return this;
            }


            /**
             * Each call creates a new InitParam from the builder's current values, so one builder
             * can be adjusted and built again.
             */
            public InitParam build() {
                return new InitParam(this);
            }
        }

        private InitParam(Builder builder) {
            this.appId = builder.appId;
            this.pkgName = builder.pkgName;
            this.appName = builder.appName;
            this.vn = builder.vn;
            this.vc = builder.vc;
            this.direction = builder.direction;
            this.systemType = builder.systemType;
            this.osVersion = builder.osVersion;
            this.appKey = builder.appKey;
            // appId + appKey is string concatenation, so appId 123 with appKey "abc" encodes
            // "123abc". A null key gives "123null".
            this.code = EncodeUtils.encode(appId + appKey);
            this.useHttps = builder.useHttps;
            this.oaid = builder.oaid;
            this.ua = builder.ua;
            this.deviceVendor = builder.deviceVendor;
            this.brand = builder.brand;
            this.model = builder.model;
            this.imei = builder.imei;
            this.imsi = builder.imsi;
            this.androidId = builder.androidId;
            this.macAddress = builder.macAddress;
            // TextUtils.isEmpty is true for null and for "". An IMEI of "" with OAID "X1" becomes
            // "X1". If the OAID is also empty, the empty value stays.
            if (TextUtils.isEmpty(imei)) {
                imei = oaid;
            }
            if (TextUtils.isEmpty(imsi)) {
                imsi = oaid;
            }
        }

        @Override
        public String toString() {
            // The getters come from Lombok's @Getter. For the boolean field it generates
            // isUseHttps.
            return "VloveplaySDK.InitParam(mAppId=" + getAppId() + ", mPkgName=" + getPkgName()
                    + ", mAppName=" + getAppName() + ", mVn=" + getVn() + ", mVc=" + getVc()
                    + ", mDirection=" + getDirection() + ", mSystemType=" + getSystemType()
                    + ", mOSVersion=" + getOsVersion() + ", mAppKey=" + getAppKey() + ", mCode=" + getCode()
                    + ", mUseHttps=" + isUseHttps() + ", mOaid=" + getOaid() + ", mUa=" + getUa()
                    + ", mDeviceVendor=" + getDeviceVendor() + ", mBrand=" + getBrand() + ", mModel=" + getModel()
                    + ", mImei=" + getImei() + ", mImsi=" + getImsi() + ", mAndroidId=" + getAndroidId()
                    + ", mMacAddress=" + getMacAddress() + ")";
        }

        /**
         * JSONObject实体
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // The keys are the request's field names. The values are taken from the fields set
                // by the constructor, so imei and imsi may already hold the OAID fallback.
                json.put("system", systemType);
                json.put("os_v", osVersion);
                json.put("code", code);
                // req_https is written as 1 only when HTTPS is requested. Otherwise the key is
                // left out rather than sent as 0.
                if (useHttps) {
                    json.put("req_https", 1);
                }
                json.put("appid", appId);
                // Android's JSONObject.put removes a key whose value is null, so unset string
                // fields are left out of the object.
                json.put("app_pname", pkgName);
                json.put("app_bundle_name", appName);
                json.put("app_vn", vn);
                json.put("app_vc", vc);
                json.put("direction", direction);
                json.put("ua", ua);
                json.put("device_vendor", deviceVendor);
                json.put("brand", brand);
                json.put("model", model);
                json.put("oaid", oaid);
                json.put("imei", imei);
                json.put("imsi", imsi);
                json.put("android_id", androidId);
                json.put("mac", macAddress);

            } catch (JSONException e) {
                // On failure the trace is printed and the object filled so far is returned, so the
                // caller always gets a JSONObject.
                e.printStackTrace();
            }
            return json;
        }

    }


}
