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

/**
 * Rewarded video ad on a VideoAdLoader. Closing the video always sends reward finish, then close.
 */
public class VLoveRewardAd extends VLoveAdBase {
    /**
     * ad loader
     */
    private VideoAdLoader loader;
    private String title;
    public VLoveRewardAd(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
        // Built once per instance from this.adUnitId, the field set by super. loadAd and
        // showAd only delegate to it.
        loader = new VideoAdLoader(activity, this.adUnitId, new LogVideoAdListener() {
            @Override
            public void onLoadFail(String message) {
                AdLogger.info(tag, "loadFail " + message);
                loadNext();
                recordLoadError(message);
            }

            @Override
            public void onLoadSuccess(BaseResult<VLovePlayerAdResponse> adResponse) {
                AdLogger.debug(tag, "loadSuccess ");
                // Only the first ad's title is kept. A response without ads arrives as a load
                // failure instead.
                title = adResponse.getData().getData().getAds().get(0).getTitle();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick(int adPosition) {
                AdLogger.debug(tag, "onAdClick " + adPosition);
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                // The base report runs even when adListener is null, so show and click statistics do
                // not depend on a listener being attached.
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
                AdLogger.info(tag, "onVideoLoaded ");
            }

            @Override
            public void onVideoFail(String message) {
                // A video failure counts as a show failure. loadNext and
                // recordLoadError run only from onLoadFail.
                AdLogger.info(tag, "onVideoFail ");
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoClosed() {
                AdLogger.info(tag, "onVideoClosed ");
                if (adListener != null) {
                    // Nothing here checks how far the video played; every close counts as a
                    // finished reward.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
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
        // Unlike VLoveDirectAd and VLovePlainAd, this loader reports itself as a video ad.
        return true;
    }

    @Override
    protected void loadAd() {
        loader.load();
    }

    @Override
    protected void showAd() {
        loader.show();
    }
}
