/*
 * Creates ad loaders for the Vloveplay source only. It reads the source type and ad type, logs
 * under a tag specific to the position, and returns null unless the source type matches
 * "Vloveplay" with case ignored. Matching requests are passed unchanged to AdLoaderFactory, and
 * its result is returned after a success or failure log.
 */
package com.obraren.sceneadsdk.vloveplaycore;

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
 * @Description 广告加载器的创建者
 */

public class VloveplayAdLoaderGenerator implements IAdLoaderGenerator {

    private static final String TAG = "xmscenesdk";

    @Override
    public AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                                  AdConfig adConfig, AdLoadCallback callback, String positionId) {
        // A null adSource leaves the source type empty, which fails the check below and returns
        // null.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // -1 stands in when configItem is null. The ad type is used only in log messages here, and
        // the factory reads configItem itself.
        int adType = -1;
        if (configItem != null) {
            adType = configItem.getAdType();
        }
        // This gives a tag such as "xmscenesdk_123" for position ID "123".
        String logTag = TAG + "_" + positionId;
        AdLogger.info(logTag, "start create Vloveplay Loader source :" + sourceType + ", adType : " + adType);
        // The comparison ignores case, so "vloveplay" or "VLOVEPLAY" from the source also passes.
        if (!sourceType.equalsIgnoreCase("Vloveplay")) {
            AdLogger.debug(logTag, "sourceType : " + sourceType + " is not Vloveplay, return");
            return null;
        }

        AdLoader loader = AdLoaderFactory.create(activity, adSource, configItem, adConfig, callback, positionId);
        if (null != loader) {
            AdLogger.info(logTag, "Vloveplay loader create success :" + loader.getClass().getSimpleName());
        } else {
            // A null from the factory is reported as an ad type this version does not support, and
            // that null is returned to the caller.
            AdLogger.error(logTag, "Vloveplay loader create failed, adType :" + adType + " is not support in this version");
        }
        return loader;
    }
}
