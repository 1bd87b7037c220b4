/*
 * Maps a JSON ad response into nested beans using fastjson: parseJson builds the top-level object,
 * whose data holds a format code, a parameter switch and a list of ads, each carrying media,
 * tracking URL lists and per-progress video trackers. Lombok's @Data generates the getters and
 * setters, and field names mirror the JSON keys in snake_case. The three SOURCE-retained
 * annotation interfaces only hold int constants, and isVideoAd compares data's format against
 * AdType.
 */
package com.obraren.sceneadsdk.vloveplaycore.beans;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import lombok.experimental.Accessors;

/**
 * 页游新投放接口响应参数
 */
@lombok.Data
@Accessors(prefix = "")
public class VLovePlayerAdResponse {

    /**
     * 0:成功; -1:非法请求; -2:无有效广告
     */
    private int status;

    private String msg;

    /**
     * Stays null when the JSON has no data object, which isVideoAd guards against.
     */
    private Data data;

    /**
     * Returns true only when data is present and its format is 287 or 94, so a feed format of 42
     * or a missing data object both give false.
     */
    public boolean isVideoAd(){
        if (data == null) return false;

        return data.getFormat() == AdType.interactionVideo || data.getFormat() == AdType.rewardVideo;
    }

    /**
     * Leaves all key-to-field mapping to fastjson, so a JSON key whose name differs from a field's
     * is not copied into the bean.
     */
    public static VLovePlayerAdResponse parseJson(String json) {
        return JSON.parseObject(json, VLovePlayerAdResponse.class);
    }

    @lombok.Data
    @Accessors(prefix = "")
    public static final class Data {

        /**
         * 1:将PV&lt;URL&gt;宏返回的字段中的# %{}替换为# %25{}
         */
        private int replace_params_switch;

        /**
         * Holds one of the AdType codes; isVideoAd reads it to tell video formats from the rest.
         */
        private int format;

        private String append_params;

        private List<AdInfo> ad_info;

        /**
         * Returns the same list reference as the Lombok getter for ad_info, so it is null when the
         * JSON has no ads and changes to it show up in the bean.
         */
        public List<AdInfo> getAds() {
            return ad_info;
        }

    }

    @lombok.Data
    @Accessors(prefix = "")
    public static final class AdInfo {

        private String id;

        private String title;

        private String body;

        private String package_name;

        private String icon;

        private List<ImageInfo> image_list;

        private String video_url;

        private int video_length;

        /**
         * Declared long, unlike video_length, so a size above the int range still fits.
         */
        private long video_size;

        private String video_resolution;

        private List<String> impression_url;

        private String click_url;

        private List<String> notice_url;

        private float rating;

        private String cta;

        private int open_type;

        private String deeplink;

        private List<String> deeplink_notice_url;

        private int advertiser_type;

        private AdTracking ad_tracking;

    }

    @lombok.Data
    @Accessors(prefix = "")
    public static final class ImageInfo {

        private String url;

        private String resolution;

    }

    @lombok.Data
    @Accessors(prefix = "")
    public static final class AdTracking {

        /**
         * Each entry pairs a rate with the URL to report when video playback reaches that rate.
         */
        private List<VideoPercent> play_percentage;

        private List<String> unmute;

        private List<String> mute;

        private List<String> video_close;

        private List<String> down_start;

        private List<String> down_end;

        private List<String> install_start;

        private List<String> install_end;

        private List<String> app_open;

        private List<String> video_loaded;

    }

    @lombok.Data
    @Accessors(prefix = "")
    public static final class VideoPercent {

        private int rate;

        private String url;

    }


    /**
     * 跳转方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenType {

        /**
         * 其他
         */
        int other = 0;

        /**
         * 1:应用市场
         */
        int appStore = 1;

        /**
         * 2:googlePlay
         */
        int googlePlay = 2;

        /**
         * 3:APK
         */
        int apk = 3;

        /**
         * 4:外部浏览器
         */
        int outsideBrowser = 4;

        /**
         * 8:内部浏览器
         */
        int innerBrowser = 8;

    }

    /**
     * 广告类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        /**
         * 信息流
         */
        int feed = 42;

        /**
         * banner
         */
        int banner = 2;

        /**
         * 应用墙
         */
        int appWall = 3;

        /**
         * 激励视频
         */
        int rewardVideo = 94;

        /**
         * 插屏
         */
        int interaction = 279;

        /**
         * 插屏视频
         */
        int interactionVideo = 287;

    }


    /**
     * 上报地址
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportType {
        /**
         * 默认
         */
        int defaultReport = 0;

        /**
         * 广点通
         */
        int gdtReport = 1;

    }

}
