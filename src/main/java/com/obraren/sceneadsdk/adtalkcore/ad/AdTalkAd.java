/*
 * Adapter that connects this ad source to the generic AdLoader pipeline as a video ad. loadAd
 * starts an AdTalkLoader request. On success, the first ad's title is kept for statistics and
 * onAdLoaded fires. On failure, the next source is tried via loadNext and the error is recorded.
 * showAd starts playback. Show, click, failure and close events from the player are mapped onto
 * adListener and the base notifications, and each adListener call is guarded by a null check.
 */
package com.obraren.sceneadsdk.adtalkcore.ad;

import android.app.Activity;
import android.view.View;

import com.obraren.video.model.VideoAdInfo;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.adtalkcore.listener.LoggingAdTalkListener;
import com.obraren.sceneadsdk.adtalkcore.request.AdTalkLoader;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

public class AdTalkAd extends BaseAdTalkAd {

    private AdTalkLoader adTalkLoader;
    private String adTitle;

    public AdTalkAd(Activity context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig, AdConfig adConfig,
                    AdLoadCallback callback, String positionId) {
        super(context, adSource, positionConfig, adConfig, callback, positionId);
        // The loader is created once per instance with adUnitId from AdLoader and an anonymous
        // listener that maps each AdTalk event this adapter handles.
        adTalkLoader = new AdTalkLoader(context, adUnitId, new LoggingAdTalkListener(){
            @Override
            public void onLoadFail(String msg) {
                AdLogger.warn(tag, "loadFail " + msg);
                // 该回调表示加载失败了
                loadNext();
                recordLoadError(msg);
            }

            @Override
            public void onLoadSuccess(BaseResult<AdTalkResponse> response) {
                // 广告加载成功
                AdLogger.debug(tag, "loadSuccess ");

                // The title is taken only when the ad list is non-empty. Otherwise adTitle keeps
                // its earlier value, which is null until a title has been stored, and
                // getExtraStatistics then omits the title.
                if (response.getData().getAds() != null && response.getData().getAds().size() > 0) {
                    adTitle = response.getData().getFirstAd().getMaterialInfo().getTitle();
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick(int index) {
                AdLogger.debug(tag, "onAdClick " + index);
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                // After the external listener runs, onClick forwards to notifyClicked in AdLoader.
                onClick();
            }

            @Override
            public void onAdShow(View view, int index) {
                // 广告展现成功
                AdLogger.debug(tag, "onAdShow " + index);

                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // onShow forwards to notifyShown, so the base records the impression after
                // adListener.
                onShow();
            }

            @Override
            public void onVideoLoaded(VideoAdInfo info) {
                // 视频加载成功
                AdLogger.warn(tag, "onVideoLoaded ");
            }

            @Override
            public void onVideoFail(String msg) {
                // 视频播放失败
                AdLogger.warn(tag, "onVideoFail ");
                if (adListener != null) {
                    // A playback failure surfaces to callers as a failed show.
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoClosed() {
                // 视频关闭了
                AdLogger.warn(tag, "onVideoClosed ");
                if (adListener != null) {
                    // Every close reports the reward as finished before reporting the close,
                    // regardless of how much was watched.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }
        });
    }

    @Override
    protected String getAdTitle() {
        return adTitle;
    }

    @Override
    protected void loadAd() {
        adTalkLoader.load();
    }

    @Override
    protected void showAd() {
        // AdTalkLoader.startVideo does nothing until a load has succeeded.
        adTalkLoader.startVideo();
    }

    @Override
    protected boolean isVideoAd() {
        return true;
    }
}
