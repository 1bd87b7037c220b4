/*
 * Loads a native ad from the Kuaishou SDK and hands it to the shared native display path of the
 * base loader. On success the first ad is wrapped with adListener in nativeAdData and onAdLoaded
 * is reported. Errors and empty lists both continue with loadNext, and only errors are recorded.
 */
package com.obraren.sceneadsdk.kuaishoucore.loader;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.export.i.KsNativeAd;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAdResult;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

import java.util.List;

public class KsNativeLoader extends KsBaseLoader {

    public KsNativeLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
    }

    @Override
    protected void loadAd() {
        com.kwad.sdk.a_2.h().a(getAdScene(), new com.kwad.sdk.export.i.a.d() {

            @Override
            public void a(int code, String message) {
                // The log line omits code and message, but both still go into the recorded error
                // string.
                AdLogger.logDebug(logTag, "KuaiShouLoader3 onError");
                loadNext();
                recordLoadError(code + "-" + message);
            }

            @Override
            public void a(@Nullable List<KsNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is wrapped, together with adListener, into the inherited
                    // nativeAdData field.
                    nativeAdData = new NativeAdResult(list.get(0), adListener);

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                }
            }
        });
    }

    @Override
    protected void showAd() {
        // Rendering is left to the base class's showNativeAd; this loader adds no view itself.
        showNativeAd();
    }
}
