/*
 * Ad event callbacks sent from a loader; the first seven must be implemented, and the reward and
 * skip events default to no-ops.
 */
package com.obraren.sceneadsdk.ad.listener;

/**
 * 广告事件回调
 */
public interface AdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    default void onRewardFinish() {
    }

    default void onSkippedVideo() {
    }

    default void onStimulateSuccess() {
    }
}
