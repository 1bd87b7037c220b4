package com.obraren.sceneadsdk.ad.impl.loader.factory;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 按广告源和广告类型选加载器类；各广告源的加载器在各自的包里，按类名创建
 */
public class AdLoaderFactory {

    /**
     * "广告源_广告类型"（小写）→ 加载器类名
     */
    private static final Map<String, String> LOADERS = new HashMap<>();

    static {
        LOADERS.put("adtalk_2", "com.obraren.sceneadsdk.adtalkcore.ad.AdTalkAd");
        LOADERS.put("vloveplay_1", "com.obraren.sceneadsdk.vloveplaycore.ad.VLoveDirectAd");
        LOADERS.put("vloveplay_2", "com.obraren.sceneadsdk.vloveplaycore.ad.VLoveRewardAd");
        LOADERS.put("vloveplay_3", "com.obraren.sceneadsdk.vloveplaycore.ad.VLovePlainAd");
        LOADERS.put("vloveplay_5", "com.obraren.sceneadsdk.vloveplaycore.ad.VLoveSkippableAd");
        LOADERS.put("kuaishou_2", "com.obraren.sceneadsdk.kuaishoucore.loader.KsRewardVideoLoader");
        LOADERS.put("kuaishou_4", "com.obraren.sceneadsdk.kuaishoucore.loader.KsNativeLoader");
        LOADERS.put("kuaishou_5", "com.obraren.sceneadsdk.kuaishoucore.loader.KsSkipVideoLoader");
        LOADERS.put("kuaishou_6", "com.obraren.sceneadsdk.kuaishoucore.loader.KsFeedLoader");
        LOADERS.put("kuaishou_7", "com.obraren.sceneadsdk.kuaishoucore.loader.KsDrawLoader");
    }

    /**
     * 没有对应加载器时返回 null
     */
    public static AdLoader create(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                  AdConfig adConfig, AdLoadCallback callback, String positionId) {
        String className = LOADERS.get((adSource.getSourceType() + "_" + item.getAdType()).toLowerCase());
        if (className == null) {
            return null;
        }
        try {
            return (AdLoader) Class.forName(className)
                    .getConstructor(Activity.class, AdSource.class, PositionConfigBean.PositionConfigItem.class,
                            AdConfig.class, AdLoadCallback.class, String.class)
                    .newInstance(activity, adSource, item, adConfig, callback, positionId);
        } catch (ReflectiveOperationException e) {
            AdLogger.logException("xmscenesdk_" + positionId, e);
            return null;
        }
    }
}
