/*
 * Addresses of the user agreement and the privacy policy pages: both are on one H5 host and differ
 * only in the prizeType query value.
 */
package com.quavafen.luckyremove.business.config;

/**
 * 网页地址
 */
public class ApiUrls {

    private static final String H5_SERVER = "https://h5.colorball.example/";

    /**
     * 用户协议
     */
    public static final String USER_PROTOCOL_URL = H5_SERVER + "protocol?prizeType=1";

    /**
     * 隐私政策
     */
    public static final String PRIVACY_POLICY_URL = H5_SERVER + "protocol?prizeType=2";
}
