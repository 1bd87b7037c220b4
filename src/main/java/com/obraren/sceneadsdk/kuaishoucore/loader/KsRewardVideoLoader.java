/*
 * Loads a reward video ad from the Kuaishou SDK and plays it full screen on the host activity.
 * loadAd keeps the first returned ad and translates its seven listener callbacks into adListener
 * events: click, close, play end, play start and reward. An error or empty list falls back to
 * loadNext, with only errors recorded. showAd plays the stored ad after the load has succeeded,
 * and isVideoAd marks the loader as a video type for the base class.
 */
package com.obraren.sceneadsdk.kuaishoucore.loader;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.video.VideoPlayConfig;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

import java.util.List;

public class KsRewardVideoLoader extends KsBaseLoader {

    /**
     * Null until a load yields an ad; showAd checks it before playing.
     */
    private com.kwad.sdk.export.i.f rewardVideoAd;

    public KsRewardVideoLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
    }

    @Override
    protected void loadAd() {
        com.kwad.sdk.a_2.h().a(getAdScene(), new com.kwad.sdk.export.i.a.e() {

            @Override
            public void a(int code, String message) {
                AdLogger.logInfo(logTag, "KuaiShouLoader onError, code: " + code + ", message: " + message);

                loadNext();
                // loadNext runs before the error is saved; code 5 with "timeout" is recorded as
                // "5-timeout".
                recordLoadError(code + "-" + message);
            }

            @Override
            public void a(@Nullable List<com.kwad.sdk.export.i.f> adList) {
                AdLogger.logInfo(logTag, "onRewardVideoAdLoad");

                if (adList != null && adList.size() > 0) {
                    rewardVideoAd = adList.get(0);
                    // Attached before onAdLoaded so every later event from this ad reaches
                    // adListener, provided adListener is still non-null when it fires.
                    rewardVideoAd.a(new com.kwad.sdk.export.i.f.a() {
                        @Override
                        public void a() {
                            AdLogger.logDebug(logTag, "ksloader onAdClicked");

                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void b() {
                            AdLogger.logDebug(logTag, "ksloader onPageDismiss");

                            if (adListener != null) {
                                // b() always reports onRewardFinish before onAdClosed, so
                                // listeners settle the reward before handling the close.
                                adListener.onRewardFinish();
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void a(int code, int extra) {
                            // Playback errors are only logged; adListener hears nothing and no
                            // fallback load starts.
                            AdLogger.logDebug(logTag, "ksloader onVideoPlayError code=" + code + ",extra=" + extra);
                        }

                        @Override
                        public void c() {
                            AdLogger.logDebug(logTag, "ksloader onVideoPlayEnd");

                            if (adListener != null) {
                                // c() is passed on as onVideoFinish.
                                adListener.onVideoFinish();
                            }
                        }

                        @Override
                        public void d() {
                            AdLogger.logDebug(logTag, "ksloader onVideoPlayStart");

                            if (adListener != null) {
                                // d() serves as the show event and is reported as onAdShowed.
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void e() {
                            AdLogger.logDebug(logTag, "ksloader onRewardVerify");

                            if (adListener != null) {
                                // e() maps to onStimulateSuccess, the only reward signal passed on
                                // to adListener.
                                adListener.onStimulateSuccess();
                            }
                        }});

                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list tries the next source without recording any error.
                    loadNext();
                }

            }
        });
    }

    @Override
    protected void showAd() {
        // Plays only when the ad's a() check returns true and an activity exists; otherwise the
        // call is silently ignored.
        if (rewardVideoAd != null && rewardVideoAd.a() && activity != null) {
            // A new play config is built for each show, with a(false) set on its builder.
            VideoPlayConfig videoPlayConfig = new VideoPlayConfig.a()
                    .a(false)
                    .a();
            rewardVideoAd.a(activity, videoPlayConfig);
        }
    }

    @Override
    protected boolean isVideoAd() {
        // Always true, so the base class treats this loader as a video ad.
        return true;
    }
}
