/*
 * Binds a NativeAd into a view; subclasses implement bindAd and may apply the ratio set through
 * setRatio.
 */
package com.obraren.sceneadsdk.ad.view.binder;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;

/**
 * 广告视图绑定的基类
 */
public abstract class BaseAdView {

    /**
     * 高宽比，0 表示不指定
     */
    protected float ratio;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public abstract void bindAd(NativeAd<?> ad);
}
