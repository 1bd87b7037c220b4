/*
 * Implements every required AdListener callback as a no-op, so callers can subclass it and
 * override only the events they need; the three default methods are inherited unchanged.
 */
package com.obraren.sceneadsdk.ad.listener;

/**
 * 空实现，按需覆盖
 */
public class SimpleAdListener implements AdListener {

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onVideoFinish() {
    }
}
