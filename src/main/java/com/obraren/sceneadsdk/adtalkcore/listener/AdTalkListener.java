/*
 * Callback contract for one ad flow: an ad data request ends in onLoadSuccess or onLoadFail,
 * display and click events carry an ad count, and the video methods report loading, loaded or
 * failed, play, finish and closing of the video dialog.
 */
package com.obraren.sceneadsdk.adtalkcore.listener;

import android.view.View;

import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.video.model.VideoAdInfo;

/**
 * 广告流程监听
 */
public interface AdTalkListener {

    /**
     * 请求广告数据成功
     */
    void onLoadSuccess(BaseResult<AdTalkResponse> result);

    /**
     * 请求广告数据失败
     */
    void onLoadFail(String msg);

    void onAdShow(View view, int adCount);

    void onAdClick(int adCount);

    /**
     * 视频广告加载中
     */
    void onVideoLoading();

    /**
     * 视频广告加载成功
     */
    void onVideoLoaded(VideoAdInfo videoAdInfo);

    /**
     * 视频广告加载失败
     *
     * @param msg 失败原因
     */
    void onVideoFail(String msg);

    /**
     * 视频广告开始播放
     */
    void onVideoPlay();

    /**
     * 视频广告播放完成
     */
    void onVideoFinish();

    /**
     * 关闭视频广告弹窗
     */
    void onVideoClosed();
}
