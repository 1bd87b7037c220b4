/*
 * Holds the ad server's reply as plain beans that fastjson fills from JSON through fromJson,
 * nesting the top-level status and message, one Data block with the ad format and a list of AdInfo
 * entries, and each entry's images and tracking URL lists. isVideoAd reads Data.format after
 * parsing to tell video formats from the rest. The annotation interfaces at the end only hold int
 * constants that the numeric fields are compared against.
 */
package com.obraren.sceneadsdk.adtalkcore.beans;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import lombok.Data;

/**
 * This annotation sits outside the class body, so it resolves to the imported lombok.Data rather
 * than the nested Data class, and generates getters, setters, equals, hashCode and toString.
 */
@Data
public class AdTalkAdResponse {

    /**
     * status
     */
    private int status;
    /**
     * msg
     */
    private String msg;
    /**
     * data
     */
    private Data data;

    /**
     * 是否为插屏视频或激励视频广告
     * @return boolean
     */
    public boolean isVideoAd() {
        // The null check keeps a reply without a data object from throwing. Only the two video
        // constants match: a format of 94 returns true, while 42 returns false.
        return data != null && (data.getFormat() == AdType.interactionVideo || data.getFormat() == AdType.rewardVideo);
    }

    /**
     * 从json转化成bean
     * Converting json to beans
     * @param json
     * @return AdTalkAdResponse
     */
    public static AdTalkAdResponse fromJson(String json){
        // fastjson fills each bean through the Lombok setters, so JSON keys are matched to the
        // underscored field names such as ad_info and image_list.
        return JSON.parseObject(json, AdTalkAdResponse.class);
    }

    /**
     * The qualified name is needed inside the outer class body because there the simple name Data
     * means this nested class, not the Lombok annotation.
     */
    @lombok.Data
    public static final class Data {
        /**
         * replace_params_switch
         */
        private int replace_params_switch;
        /**
         * format
         */
        private int format;
        /**
         * append_params
         */
        private String append_params;
        /**
         * ad_info
         */
        private List<AdInfo> ad_info;
    }

    @lombok.Data
    public static final class AdInfo {
        /**
         * 广告id
         */
        private String id;
        /**
         * 广告标题
         */
        private String title;
        /**
         * 广告副标题
         */
        private String body;
        /**
         * app包名
         */
        private String package_name;
        /**
         * 广告图标
         */
        private String icon;
        /**
         * image_info集合
         */
        private List<ImageInfo> image_list;
        /**
         * 视频url
         */
        private String video_url;
        /**
         * 视频时长
         */
        private int video_length;
        /**
         * 视频大小
         */
        private long video_size;
        /**
         * 视频分辨率
         */
        private String video_resolution;
        /**
         * 广告展示监测上报链接(list)
         */
        private List<String> impression_url;
        /**
         * 广告点击链接
         */
        private String click_url;
        /**
         * 回调链接
         */
        private List<String> notice_url;
        /**
         * 评分或热度
         */
        private float rating;
        /**
         * 按钮内容, 立即下载/查看详情...
         */
        private String cta;
        /**
         * 打开方式
         */
        private int open_type;
        /**
         * deeplink链接
         */
        private String deeplink;
        /**
         * deeplink回调链接
         */
        private List<String> deeplink_notice_url;
        /**
         * 广告商类型
         */
        private int advertiser_type;
        /**
         * 广告数据追踪集合
         */
        private AdTracking ad_tracking;

    }

    @lombok.Data
    public static final class ImageInfo {
        /**
         * image_info url
         */
        private String url;
        /**
         * image_info 分辨率
         */
        private String resolution;
    }

    /**
     * Each list holds the URLs reported for one playback, download, install or app-open event,
     * except play_percentage, which pairs a URL with a progress rate.
     */
    @lombok.Data
    public static final class AdTracking {
        /**
         * 视频进度百分比
         */
        private List<VideoPercent> play_percentage;
        /**
         * 取消静音上报
         */
        private List<String> unmute;
        /**
         * 静音上报
         */
        private List<String> mute;
        /**
         * 视频关闭上报
         */
        private List<String> video_close;
        /**
         * 下载开始上报
         */
        private List<String> down_start;
        /**
         * 下载完成上报
         */
        private List<String> down_end;
        /**
         * 安装开始上报
         */
        private List<String> install_start;
        /**
         * 安装完成上报
         */
        private List<String> install_end;
        /**
         * 打开app上报
         */
        private List<String> app_open;
        /**
         * 视频成功加载上报
         */
        private List<String> video_loaded;
    }

    @lombok.Data
    public static final class VideoPercent {
        /**
         * 视频进度百分比
         */
        private int rate;
        /**
         * 视频进度百分比上报链接
         */
        private String url;
    }

    /**
     * AdTalkAdResponse.ReportType
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportType {
        /**
         * Interface fields are implicitly public static final, and SOURCE retention drops the
         * annotation after compiling, so these serve only as named int constants.
         */
        int defaultReport = 0;
        int gdtReport = 1;
    }

    /**
     * AdTalkAdResponse.OpenType
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpenType {
        int other = 0;
        int appStore = 1;
        int googlePlay = 2;
        int apk = 3;
        int outsideBrowser = 4;
        int innerBrowser = 8;
    }

    /**
     * AdTalkAdResponse.AdType
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
        /**
         * The values are not consecutive, and isVideoAd compares Data.format against
         * interactionVideo and rewardVideo.
         */
        int feed = 42;
        int banner = 2;
        int appWall = 3;
        int interaction = 279;
        int interactionVideo = 287;
        int rewardVideo = 94;
    }
}
