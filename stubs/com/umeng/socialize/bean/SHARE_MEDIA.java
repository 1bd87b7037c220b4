package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform names: only WeChat is used.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
