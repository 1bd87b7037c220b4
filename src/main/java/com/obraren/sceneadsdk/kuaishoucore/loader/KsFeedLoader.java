/*
 * Loads a feed ad from the Kuaishou SDK and, when shown, attaches it to the banner container
 * supplied in the worker parameters. The load callback either falls back to the next source on
 * error or empty results, or keeps the first ad, binds click and show events to adListener and
 * signals onAdLoaded. showAd depends on feedAd having been set by that callback and does nothing
 * before it.
 */
package com.obraren.sceneadsdk.kuaishoucore.loader;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

import java.util.List;

public class KsFeedLoader extends KsBaseLoader {

    /**
     * Stays null after a failed or empty load, which turns showAd into a no-op.
     */
    private com.kwad.sdk.export.i.d feedAd;

    public KsFeedLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
    }

    @Override
    protected void loadAd() {
        com.kwad.sdk.a_2.h().a(getAdScene(), new com.kwad.sdk.export.i.a.b() {

            @Override
            public void a(int code, String message) {
                AdLogger.logInfo(logTag, "KuaiShouLoader onError, code: " + code + ", message: " + message);

                loadNext();
                // Error text is built as code, dash, message; code 7 with "no fill" is stored as
                // "7-no fill", after loadNext has already been called.
                recordLoadError(code + "-" + message);
            }

            @Override
            public void a(@Nullable List<com.kwad.sdk.export.i.d> adList) {
                AdLogger.logInfo(logTag, "onFeedAdLoad");

                if (adList != null && adList.size() > 0) {
                    feedAd = adList.get(0);
                    // Only the first ad in the list is used; its listener maps a() to onAdClicked
                    // and b() to onAdShowed before onAdLoaded is reported.
                    feedAd.a(new com.kwad.sdk.export.i.d.a() {
                        @Override
                        public void a() {
                            AdLogger.logDebug(logTag, "ksloader onAdClicked");

                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void b() {
                            AdLogger.logDebug(logTag, "ksloader onAdShow");

                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void c() {

                        }
                    });

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // Null or empty results skip to the next source; no error string is recorded
                    // in this branch.
                    loadNext();
                }

            }
        });
    }

    @Override
    protected void showAd() {
        // The parent check keeps addView from throwing for an already attached view; both
        // adWorkerParams and its banner container must be non-null.
        if (feedAd != null && feedAd.a(activity).getParent() == null && adWorkerParams != null && adWorkerParams.getBannerContainer() != null) {
            adWorkerParams.getBannerContainer().addView(feedAd.a(activity));
        }
    }
}
