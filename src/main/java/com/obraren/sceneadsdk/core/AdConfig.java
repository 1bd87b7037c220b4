/*
 * Pairs a position id with its parsed config; AdWorker builds one per config response and passes
 * it to each loader. The config can be null if parsing yields nothing.
 */
package com.obraren.sceneadsdk.core;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;

/**
 * AdWorker 取到的广告位配置
 */
public class AdConfig {

    private final String positionId;
    private final PositionConfigBean positionConfig;

    public AdConfig(String positionId, PositionConfigBean positionConfig) {
        this.positionId = positionId;
        this.positionConfig = positionConfig;
    }

    public String getPositionId() {
        return positionId;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }
}
