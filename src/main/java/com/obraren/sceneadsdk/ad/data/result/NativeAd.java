package com.obraren.sceneadsdk.ad.data.result;

import android.view.View;

import java.util.List;

/**
 * 原生广告数据，T 为广告平台的原生广告对象
 */
public abstract class NativeAd<T> {

    /**
     * 广告自带的视图，没有时返回 null
     */
    public abstract View getAdView();

    /**
     * 广告图片地址
     */
    public abstract List<String> getImageUrlList();
}
