/*
 * Carries the banner container that loaders bind native ads into; AdLoader.showNativeAd does
 * nothing while it is unset.
 */
package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

/**
 * 加载广告时的参数：展示 banner 等广告的容器
 */
public class AdLoadCallback {

    private ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
