/*
 * Base for KuaiShou loaders: it passes every construction argument to AdLoader, keeps that class's
 * tag as logTag, and builds the KuaiShou AdScene from the inherited ad unit id.
 */
package com.obraren.sceneadsdk.kuaishoucore.loader;

import android.app.Activity;

import com.kwad.sdk.AdScene;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;

/**
 * 快手广告加载器的基类
 */
public abstract class KsBaseLoader extends AdLoader {

    protected final String logTag;

    public KsBaseLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
        // tag is read from AdLoader after super has run, so logTag holds whatever that constructor
        // set.
        this.logTag = tag;
    }

    /**
     * 快手的广告位：adUnitId
     */
    protected AdScene getAdScene() {
        // A fresh AdScene is created on each call.
        return new AdScene(adUnitId);
    }
}
