package com.obraren.sceneadsdk.vloveplaycore.listener;

public interface VideoPlayerListener {
    /**
     * 视频播放器准备好
     */
    void onPrepared();

    /**
     * media 播放完毕
     */
    void onComplete();

    /**
     * media 播放暂停
     */
    void onPause();

    /**
     * media 播放重播
     */
    void onResume();

    /**
     * 通知静音状态变化
     */
    void onMuteChanged(boolean isMute);

}
