/*
 * Creates ad loaders for the AdTalk source only. It reads the source type and ad type, logs under
 * a tag specific to the position, returns null for any other source, and otherwise hands creation
 * to AdLoaderFactory. A null result therefore means either a different source, which is logged as
 * a warning, or an ad type the factory cannot build, which is logged as an error.
 */
package com.obraren.sceneadsdk.adtalkcore;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.impl.loader.factory.AdLoaderFactory;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.IAdLoaderGenerator;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

public class AdTalkAdLoaderGenerator implements IAdLoaderGenerator {

    /**
     * Joined with the position ID for each log tag; position "123" gives "xmscenesdk_123".
     */
    private static final String TAG = "xmscenesdk";

    @Override
    public AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem item, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        // Starts empty rather than null so the AdTalk check below still runs when adSource is null.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }
        // Stays -1 when item is null, and it is only used in log messages.
        int adType = -1;
        if (item != null) {
            adType = item.getAdType();
        }

        String logTag = TAG + "_" + positionId;
        AdLogger.logi(logTag, "start create AdTalk Loader source :" + sourceType + ", adType : " + adType);
        // The match ignores case, so "adtalk" is accepted as well.
        if (!sourceType.equalsIgnoreCase("AdTalk")) {
            AdLogger.logw(logTag, "sourceType : " + sourceType + " is not AdTalk, return");
            return null;
        }
        AdLoader adLoader = AdLoaderFactory.create(activity, adSource, item, adConfig, callback, positionId);
        if (adLoader != null) {
            AdLogger.logi(logTag, "AdTalk loader create success :" + adLoader.getClass().getSimpleName());
        } else {
            AdLogger.loge(logTag, "AdTalk loader create failed, adType :" + adType + " is not support in this version");
        }
        return adLoader;
    }
}
