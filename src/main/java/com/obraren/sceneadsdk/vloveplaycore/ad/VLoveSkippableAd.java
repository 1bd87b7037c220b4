/*
 * Plays a skippable VLove video ad through a VideoAdLoader and marks itself as a video ad through
 * isVideoAd. loadAd and showAd delegate to the one loader made in the constructor. Its listener
 * reports back: a failed load advances with loadNext and records the error, a success stores the
 * first ad's title for statistics, and show and click events reach both adListener and the base
 * statistics. On close it sends onSkippedVideo, then onAdClosed, then onRewardFinish, so a
 * listener hears the skip and the close before the reward.
 */
package com.obraren.sceneadsdk.vloveplaycore.ad;

import android.app.Activity;
import android.view.View;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;
import com.obraren.sceneadsdk.vloveplaycore.listener.LogVideoAdListener;
import com.obraren.sceneadsdk.vloveplaycore.loader.VideoAdLoader;
import com.obraren.video.model.VideoAdInfo;

public class VLoveSkippableAd extends VLoveAdBase {
    /**
     * ad loader
     */
    private VideoAdLoader loader;
    /**
     * Null until onLoadSuccess assigns it. The base class then leaves the title out of the extra
     * statistics.
     */
    private String title;
    public VLoveSkippableAd(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
        loader = new VideoAdLoader(activity, this.adUnitId, new LogVideoAdListener() {
            @Override
            public void onLoadFail(String message) {
                AdLogger.info(tag, "loadFail " + message);
                // Advancing with loadNext before recordLoadError means the next source starts
                // before this failure is recorded.
                loadNext();
                recordLoadError(message);
            }

            @Override
            public void onLoadSuccess(BaseResult<VLovePlayerAdResponse> adResponse) {
                // Only the first ad's title is kept. A response without ads arrives as a load
                // failure instead.
                title = adResponse.getData().getData().getAds().get(0).getTitle();
                AdLogger.debug(tag, "loadSuccess title " + title);
                // This guard has no braces and covers only the onAdLoaded call below it.
                if (adListener != null)
                    adListener.onAdLoaded();
            }

            @Override
            public void onAdClick(int adPosition) {
                AdLogger.debug(tag, "onAdClick " + adPosition);
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                // The base report runs even when adListener is null, so statistics do not depend on
                // a listener.
                notifyAdClicked();
            }

            @Override
            public void onAdShow(View adView, int adPosition) {
                AdLogger.debug(tag, "onAdShow " + adPosition);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                notifyAdShown();
            }

            @Override
            public void onVideoLoaded(VideoAdInfo adInfo) {
                // Only logged. The load was already reported through onLoadSuccess.
                AdLogger.info(tag, "onVideoLoaded ");
            }

            @Override
            public void onVideoFail(String message) {
                AdLogger.info(tag, "onVideoFail ");
                // A playback failure is treated as a show failure, and no fallback load is
                // started.
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoClosed() {
                AdLogger.info(tag, "onVideoClosed ");
                if (adListener != null) {
                    // The order is skip, close, reward. VLovePlainAd sends reward before close and
                    // sends no skip event.
                    adListener.onSkippedVideo();
                    adListener.onAdClosed();
                    adListener.onRewardFinish();
                }
            }
        });
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected boolean isVideoAd() {
        // Always true, like VLoveRewardAd, while VLoveDirectAd and VLovePlainAd keep the inherited
        // value.
        return true;
    }

    @Override
    protected void loadAd() {
        // Results of load and show come back only through the listener wired in the constructor.
        loader.load();
    }

    @Override
    protected void showAd() {
        loader.show();
    }
}
