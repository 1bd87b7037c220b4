/*
 * Implements every VideoAdListener callback by writing one debug log line and doing nothing else,
 * so it can be passed wherever a listener is required and shows the order of events in the log.
 * Failure messages and the click action or layout type codes are logged. The loaded response, the
 * view and the video info are not logged.
 */
package com.obraren.sceneadsdk.vloveplaycore.listener;

import android.view.View;

import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;
import com.obraren.video.model.VideoAdInfo;

public class LogVideoAdListener implements VideoAdListener {

    @Override
    public void onLoadFail(String msg) {
        LogUtils.logd(null, "loadFail :" + msg);
    }

    @Override
    public void onLoadSuccess(BaseResult<VLovePlayerAdResponse> adResponse) {
        // Logs only that loading succeeded; nothing from the response reaches the log.
        LogUtils.logd(null, "loadSuccess ");
    }

    @Override
    public void onAdClick(int action) {
        LogUtils.logd(null, "onAdClick :" + action);
    }

    @Override
    public void onAdShow(View parentLayout, int layoutType) {
        // parentLayout is ignored; only the layout type code is logged.
        LogUtils.logd(null, "onAdShow :" + layoutType);
    }

    @Override
    public void onVideoLoading() {
        LogUtils.logd(null, "onVideoLoading ");
    }

    @Override
    public void onVideoLoaded(VideoAdInfo videoAdInfo) {
        LogUtils.logd(null, "onVideoLoaded ");
    }

    @Override
    public void onVideoFail(String msg) {
        LogUtils.logd(null, "onVideoFail :" + msg);
    }

    @Override
    public void onVideoClosed() {
        LogUtils.logd(null, "onVideoClosed ");
    }

    @Override
    public void onVideoPlay() {
        LogUtils.logd(null, "onVideoPlay ");
    }

    @Override
    public void onVideoFinish() {
        LogUtils.logd(null, "onVideoFinish ");
    }
}
