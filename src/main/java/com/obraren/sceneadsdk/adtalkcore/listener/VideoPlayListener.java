package com.obraren.sceneadsdk.adtalkcore.listener;

/**
 * 视频播放情况监听
 */
public interface VideoPlayListener {

    /**
     * 播放加载成功
     */
    void onPrepared();

    /**
     * 播放完成
     */
    void onComplete();

    /**
     * 静音状态改变
     *
     * @param mute true：静音开启
     */
    void onMuteChanged(boolean mute);

    /**
     * 视频播放暂停
     */
    void onPause();

    /**
     * 视频播放恢复
     */
    void onResume();
}
