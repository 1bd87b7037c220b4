/*
 * SDK settings built with Lombok's builder, whose methods use the set prefix, for example
 * setProductId or setDebug. Every field has a getter except the key map, which is read one source
 * at a time.
 */
package com.obraren.sceneadsdk.core;

import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;

/**
 * SDK 初始化参数，由接入的应用通过 {@code SceneAdParams.builder()} 构建
 */
@Getter
@Builder(builderClassName = "Builder", setterPrefix = "set")
public class SceneAdParams {
    /**
     * 产品 id
     */
    private String productId;
    private boolean debug;
    private String channel;
    private String oaid;
    private String appName;
    /**
     * 奖励单位名称，如“现金豆”
     */
    private String rewardUnitName;
    private String adTalkAppId;
    private String vloveplayAppId;
    private String vloveplayAppKey;
    /**
     * 广告源名称 → 该广告源的 key 列表
     */
    @Getter(AccessLevel.NONE)
    private Map<String, List<String>> keysByAdSource;

    /**
     * Returns null both when no map was given and when the source has no entry.
     */
    public List<String> getKeysByAdSource(String adSource) {
        return keysByAdSource == null ? null : keysByAdSource.get(adSource);
    }
}
