/*
 * Holds an ad-server reply that fastjson parses into a tree. At the top are the status, message
 * and request ids and a list of ads. Each ad carries its links, tracking URL lists keyed by event
 * name, and material details. The material may include a video with its own tracking map and cover
 * ads. Callers parse with fromJson, check isEmpty before getFirstAd, then read tracking lists
 * through the keyed getters. Lombok @Data generates the accessors that both parsing and callers
 * use.
 */
package com.obraren.sceneadsdk.adtalkcore.beans;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 广告返回数据model
 */
@Data
public class AdTalkResponse {

    private int status;
    private String msg;
    private String reqId;
    private String pId;
    private List<AdContent> ads;

    /**
     * fastjson binds each JSON key to the field of the same name through the Lombok setters, so
     * renaming a field changes which key it reads.
     */
    public static AdTalkResponse fromJson(String json) {
        return JSON.parseObject(json, AdTalkResponse.class);
    }

    /**
     * Only the first ad is checked: ads holding [adWithoutMaterial, adWithMaterial] still count as
     * empty, because index 0 has a null materialInfo.
     */
    public boolean isEmpty() {
        if (ads == null || ads.size() == 0 || ads.get(0).materialInfo == null) {
            return true;
        }

        return false;
    }

    /**
     * Throws if ads is null or empty, so call it only after isEmpty returned false.
     */
    public AdContent getFirstAd() {
        return ads.get(0);
    }

    @Data
    public static final class AdContent {
        private String adUniqKey;
        private String landingUrl;
        private String deeplink;
        private int adAction;
        private AdContentDetail materialInfo;
        /**
         * Maps an event key such as "clk" or "imp" to its URL list; the getters below return null
         * for a missing key and throw NullPointerException if the whole map is absent.
         */
        private Map<String, List<String>> tracks;

        /**
         * 获取点击链接
         *
         * @return 链接列表
         */
        public List<String> getClickTracks() {
            return tracks.get("clk");
        }

        public List<String> getImpTracks() {
            return tracks.get("imp");
        }

        public List<String> getDostTracks() {
            return tracks.get("dost");
        }

        public List<String> getDocpTracks() {
            return tracks.get("docp");
        }

        public List<String> getInstTracks() {
            return tracks.get("inst");
        }

        public List<String> getIncpTracks() {
            return tracks.get("incp");
        }

        public List<String> getDptkTracks() {
            return tracks.get("dptk");
        }
    }

    @Data
    public static final class AdContentDetail {
        /**
         * The annotation lets lint flag values outside 1 to 4 at compile time; at runtime any
         * parsed int is stored unchecked.
         */
        @AdType
        private int materialType;
        private String title;
        private String desc;
        private List<String> imgList;
        private int materialWidth;
        private int materialHeight;
        private String appName;
        private String packageName;
        private int appSize;
        private int appComments;
        private float appRating;
        private Video video;
    }

    @Data
    public static final class Video {
        /**
         * 素材url
         */
        private List<MediaFile> mediaFiles;

        /**
         * 事件监听回调链接
         */
        private Map<String, List<String>> videoTracking;

        private int duration;

        private List<CoverAd> coverAds;

        /**
         * Each getter reads videoTracking by a fixed event key, with the same null behaviour as
         * the ad-level tracks getters.
         */
        public List<String> getVstart() {
            return videoTracking.get("vstart");
        }

        public List<String> getVfirst() {
            return videoTracking.get("vfirst");
        }

        public List<String> getVsecond() {
            return videoTracking.get("vsecond");
        }

        public List<String> getVthird() {
            return videoTracking.get("vthird");
        }

        public List<String> getVcomplete() {
            return videoTracking.get("vcomplete");
        }

        public List<String> getVskip() {
            return videoTracking.get("vskip");
        }

        public List<String> getVclose() {
            return videoTracking.get("vclose");
        }

        public List<String> getOpen() {
            return videoTracking.get("open");
        }
    }

    @Data
    public static final class MediaFile {
        /**
         * 素材source
         */
        private String src;

        /**
         * 宽
         */
        private int width;

        /**
         * 高
         */
        private int height;
    }


    @Data
    public static final class CoverAd {
        /**
         * 宽
         */
        private int width;
        /**
         * 高
         */
        private int height;

        /**
         * The occasion field below holds "over" or "start", the two values named in Occasion.
         */
        private String resource;
        /**
         * 资源类型
         */
        private int type;

        /**
         * over，start
         */
        private String occasion;
    }

    /**
     * SOURCE retention keeps these constant groups out of the compiled classes, so they act only
     * as lint hints for ints and strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AdTalkClickType.download, AdTalkClickType.jumpUrl})
    public @interface AdTalkClickType {
        /**
         * 下载
         */
        int download = 1;

        /**
         * 跳落地页
         */
        int jumpUrl = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AdType.threeImgOneTitle, AdType.bigImgTitle, AdType.leftImgRightDesc, AdType.rewardVideo})
    public @interface AdType {
        /**
         * 三图一标题
         */
        int threeImgOneTitle = 1;

        /**
         * 大图+标题/描述
         */
        int bigImgTitle = 2;

        /**
         * 左图+说明
         */
        int leftImgRightDesc = 3;

        /**
         * 激励视频
         */
        int rewardVideo = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Occasion.over, Occasion.start})
    public @interface Occasion {

        /**
         * 结束帧落地页多跳
         */
        String over = "over";

        /**
         * 开屏多跳
         */
        String start = "start";
    }
}
