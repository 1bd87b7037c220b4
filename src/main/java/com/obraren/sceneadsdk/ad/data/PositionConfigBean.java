package com.obraren.sceneadsdk.ad.data;

import java.util.List;

import lombok.Data;

/**
 * 广告位配置：按瀑布流顺序排列的广告源
 */
@Data
public class PositionConfigBean {

    private String positionId;
    private List<PositionConfigItem> adConfig;

    @Data
    public static class PositionConfigItem {
        /**
         * 广告源名称，如 AdTalk
         */
        private String adSource;
        /**
         * 广告类型：1 banner、2 激励视频、3 插屏、4 原生、5 全屏视频、6 信息流、7 draw
         */
        private int adType;
        /**
         * 广告平台的广告位 id
         */
        private String adId;
    }
}
