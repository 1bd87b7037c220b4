/*
 * Implements every AdTalkListener callback by writing one info line through AdLogger and doing
 * nothing else, which makes it usable wherever a listener is required but no reaction to the ad
 * flow is wanted.
 */
package com.obraren.sceneadsdk.adtalkcore.listener;

import android.view.View;

import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.video.model.VideoAdInfo;

/**
 * Simple implementation that logs every ad callback.
 */

public class LoggingAdTalkListener implements AdTalkListener {

    @Override
    public void onLoadSuccess(BaseResult<AdTalkResponse> result) {
        // Only fixed text is logged here; the result payload is never read.
        AdLogger.logInfo(null, "loadSuccess ");
    }

    @Override
    public void onLoadFail(String msg) {
        AdLogger.logInfo(null, "loadFail :" + msg);
    }

    @Override
    public void onAdShow(View view, int adCount) {
        // The view argument is ignored; only the ad count reaches the log.
        AdLogger.logInfo(null, "onAdShow :" + adCount);
    }

    @Override
    public void onAdClick(int adCount) {
        AdLogger.logInfo(null, "onAdClick :" + adCount);
    }

    @Override
    public void onVideoLoading() {
        AdLogger.logInfo(null, "onVideoLoading ");
    }

    @Override
    public void onVideoLoaded(VideoAdInfo videoAdInfo) {
        // The video info is neither logged nor kept.
        AdLogger.logInfo(null, "onVideoLoaded ");
    }

    @Override
    public void onVideoFail(String msg) {
        AdLogger.logInfo(null, "onVideoFail :" + msg);
    }

    @Override
    public void onVideoPlay() {
        AdLogger.logInfo(null, "onVideoPlay ");
    }

    @Override
    public void onVideoFinish() {
        AdLogger.logInfo(null, "onVideoFinish ");
    }

    @Override
    public void onVideoClosed() {
        AdLogger.logInfo(null, "onVideoClosed ");
    }
}
