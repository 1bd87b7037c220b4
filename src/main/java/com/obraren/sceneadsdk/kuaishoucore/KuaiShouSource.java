/*
 * KuaiShou ad source: it reports itself initialized at once, says no ad type can be cached, and
 * treats ad types 2 and 5 as video.
 */
package com.obraren.sceneadsdk.kuaishoucore;

import android.content.Context;

import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.log.AdLogger;

/**
 * 快手广告源
 */
public class KuaiShouSource extends AdSource {

    @Override
    public void init(Context context, SceneAdParams params) {
        AdLogger.logi("devlog", "KuaiShouSource init");
        // No setup work runs before success is signalled.
        initSucceed();
    }

    @Override
    public boolean canCache(int adType) {
        // False for every ad type.
        return false;
    }

    @Override
    public String getSourceType() {
        // The registry and the position configs use this name.
        return "KuaiShou";
    }

    @Override
    public boolean isVideoAd(int adType) {
        return adType == 2 || adType == 5;
    }
}
