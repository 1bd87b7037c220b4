/*
 * Creates ad loaders for KuaiShou sources. Any other source type gets null, KuaiShou requests go
 * to AdLoaderFactory, and each outcome is logged under a tag that carries the position id.
 */
package com.obraren.sceneadsdk.kuaishoucore;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.impl.loader.factory.AdLoaderFactory;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.IAdLoaderGenerator;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

/**
 * 快手广告加载器的创建者
 */
public class KuaiShouAdLoaderGenerator implements IAdLoaderGenerator {

    private static final String TAG = "xmscenesdk";

    @Override
    public AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 AdConfig adConfig, AdLoadCallback callback, String positionId) {
        // A null source becomes "", which fails the KuaiShou check below, so it returns null
        // before the factory is called.
        String sourceType = adSource != null ? adSource.getSourceType() : "";
        // A null item is logged with adType -1, but the item itself still goes to the factory
        // unchanged.
        int adType = item != null ? item.getAdType() : -1;
        String logTag = TAG + "_" + positionId;
        AdLogger.logi(logTag, "start create KuaiShou Loader source :" + sourceType + ", adType : " + adType);
        // Case is ignored, so any casing of the name that KuaiShouSource returns will match.
        if (!sourceType.equalsIgnoreCase("KuaiShou")) {
            AdLogger.logw(logTag, "sourceType : " + sourceType + " is not KuaiShou, return");
            return null;
        }
        // A null result means the factory has no loader for this ad type; it is logged and passed
        // back as null.
        AdLoader adLoader = AdLoaderFactory.create(activity, adSource, item, adConfig, callback, positionId);
        if (adLoader != null) {
            AdLogger.logi(logTag, "KuaiShou loader create success :" + adLoader.getClass().getSimpleName());
        } else {
            AdLogger.loge(logTag, "KuaiShou loader create failed, adType :" + adType + " is not support in this version");
        }
        return adLoader;
    }
}
