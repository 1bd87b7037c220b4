/*
 * Shows a VLove ad inside the banner container that the load callback supplies. The constructor
 * builds one ContainerAdLoader with an anonymous listener, and loadAd and showAd only delegate to
 * it. The listener steers control back into this class. A failed load moves on with loadNext and
 * records the error. A successful load saves the first ad's title for statistics and reports
 * onAdLoaded. Show, click, video-failure and close events are passed on to adListener. Closing
 * reports only onAdClosed, with no reward or skip event.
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
import com.obraren.sceneadsdk.vloveplaycore.loader.ContainerAdLoader;
import com.obraren.video.model.VideoAdInfo;

public class VLoveDirectAd extends VLoveAdBase {
    /**
     * ad loader
     */
    private ContainerAdLoader loader;
    /**
     * Written only by onLoadSuccess and read through getTitle when statistics are built.
     * Statistics gathered before a successful load therefore carry no title.
     */
    private String title;
    public VLoveDirectAd(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
        // callback is dereferenced directly, so a null one throws in the constructor. The
        // listener methods below guard adListener instead. The container is read once, here.
        loader = new ContainerAdLoader(activity, this.adUnitId, callback.getBannerContainer(), new LogVideoAdListener() {
            @Override
            public void onLoadFail(String message) {
                AdLogger.info(tag, "loadFail " + message);
                // loadNext runs before recordLoadError, so the next source is asked for before
                // this failure is recorded.
                loadNext();
                recordLoadError(message);
            }

            @Override
            public void onLoadSuccess(BaseResult<VLovePlayerAdResponse> adResponse) {
                // Only the first ad's title is kept. A response without ads arrives as a load
                // failure instead.
                title = adResponse.getData().getData().getAds().get(0).getTitle();
                // adListener may be unset, so every relay to it is guarded. The title is stored
                // either way.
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
                // The base report runs even without a listener, so statistics do not depend on a
                // listener.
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

            // Video readiness is only logged. adListener learns of a load solely through
            // onLoadSuccess.
            @Override
            public void onVideoLoaded(VideoAdInfo adInfo) {
                AdLogger.info(tag, "onVideoLoaded ");
            }

            @Override
            public void onVideoFail(String message) {
                AdLogger.info(tag, "onVideoFail ");
                // A video failure counts as a show failure here. It neither calls loadNext nor
                // records a load error.
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoClosed() {
                AdLogger.info(tag, "onVideoClosed ");
                // Only onAdClosed is sent. VLovePlainAd and VLoveSkippableAd also send
                // onRewardFinish on close.
                if (adListener != null) {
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
    protected void loadAd() {
        // Each call goes to the single loader built in the constructor, so results arrive through
        // the listener above and not as a return value.
        loader.load();
    }

    @Override
    protected void showAd() {
        AdLogger.info("dev", "vLoader show");
        loader.show();
    }
}
