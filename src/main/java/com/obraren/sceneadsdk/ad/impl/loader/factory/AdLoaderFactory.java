/*
 * Picks the concrete AdTalk, VLovePlay or Kuaishou loader for one source and ad type pair. The key
 * is the source type and the numeric ad type joined by an underscore and lower-cased. Every loader
 * gets the same six arguments, passed through unchanged.
 */
package com.obraren.sceneadsdk.ad.impl.loader.factory;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.adtalkcore.ad.AdTalkAd;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.kuaishoucore.loader.KsDrawLoader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KsFeedLoader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KsNativeLoader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KsRewardVideoLoader;
import com.obraren.sceneadsdk.kuaishoucore.loader.KsSkipVideoLoader;
import com.obraren.sceneadsdk.vloveplaycore.ad.VLoveDirectAd;
import com.obraren.sceneadsdk.vloveplaycore.ad.VLovePlainAd;
import com.obraren.sceneadsdk.vloveplaycore.ad.VLoveRewardAd;
import com.obraren.sceneadsdk.vloveplaycore.ad.VLoveSkippableAd;

/**
 * 按广告源和广告类型选加载器
 */
public class AdLoaderFactory {

    /**
     * 没有对应加载器时返回 null
     */
    public static AdLoader create(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                  AdConfig adConfig, AdLoadCallback callback, String positionId) {
        // Lower-casing makes source names match regardless of case. For example, source type
        // "Kuaishou" with adType 4 gives "kuaishou_4" and a KsNativeLoader, while AdTalk with
        // adType 1 matches no case and falls to default.
        switch ((adSource.getSourceType() + "_" + item.getAdType()).toLowerCase()) {
            case "adtalk_2":
                return new AdTalkAd(activity, adSource, item, adConfig, callback, positionId);
            case "vloveplay_1":
                return new VLoveDirectAd(activity, adSource, item, adConfig, callback, positionId);
            case "vloveplay_2":
                return new VLoveRewardAd(activity, adSource, item, adConfig, callback, positionId);
            case "vloveplay_3":
                return new VLovePlainAd(activity, adSource, item, adConfig, callback, positionId);
            case "vloveplay_5":
                return new VLoveSkippableAd(activity, adSource, item, adConfig, callback, positionId);
            case "kuaishou_2":
                return new KsRewardVideoLoader(activity, adSource, item, adConfig, callback, positionId);
            case "kuaishou_4":
                return new KsNativeLoader(activity, adSource, item, adConfig, callback, positionId);
            case "kuaishou_5":
                return new KsSkipVideoLoader(activity, adSource, item, adConfig, callback, positionId);
            case "kuaishou_6":
                return new KsFeedLoader(activity, adSource, item, adConfig, callback, positionId);
            case "kuaishou_7":
                return new KsDrawLoader(activity, adSource, item, adConfig, callback, positionId);
            // Unsupported pairs return null instead of throwing, so a caller must check the result
            // before calling load.
            default:
                return null;
        }
    }
}
