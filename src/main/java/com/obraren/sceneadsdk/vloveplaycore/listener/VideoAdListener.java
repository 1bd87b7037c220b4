/*
 * Defines the callbacks for one video ad: the request result, video loading, showing, playing,
 * clicking, failing and closing. Each implementer decides what each event does; LogVideoAdListener
 * is an implementation that only logs.
 */
package com.obraren.sceneadsdk.vloveplaycore.listener;

import android.view.View;

import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;
import com.obraren.video.model.VideoAdInfo;

public interface VideoAdListener {

    /**
     * 请求成功
     */
    public void onLoadSuccess(BaseResult<VLovePlayerAdResponse> response);

    /**
     * 加载失败
     */
    public void onLoadFail(String msg);

    /**
     * 开始播放广告
     */
    public void onVideoPlay();

    /**
     * 广告播放结束
     */
    public void onVideoFinish();

    public void onAdClick(int action);

    public void onAdShow(View parentLayout, int layoutType);

    /**
     * 开始加载视频
     */
    public void onVideoLoading();

    public void onVideoLoaded(VideoAdInfo videoAdInfo);

    /**
     * Reports a video failure with a message, as its own callback apart from onLoadFail.
     */
    public void onVideoFail(String msg);

    public void onVideoClosed();
}
