/*
 * Wraps a Kuaishou native ad as an image-only NativeAd: getAdView always returns null, so callers
 * show the ad through getImageUrlList, which returns the platform's image URL list as is.
 */
package com.obraren.sceneadsdk.ad.data.result;

import android.view.View;

import com.kwad.sdk.export.i.KsNativeAd;
import com.obraren.sceneadsdk.ad.listener.AdListener;

import java.util.List;

/**
 * 快手原生广告：图片广告，没有自带视图
 */
public class NativeAdResult extends NativeAd<KsNativeAd> {

    private final KsNativeAd ad;
    /**
     * 广告事件的回调
     */
    private final AdListener adListener;

    public NativeAdResult(KsNativeAd ad, AdListener adListener) {
        this.ad = ad;
        this.adListener = adListener;
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return ad.getImageUrls();
    }
}
