/*
 * Sets the inherited ratio on a RatioLayout container and then runs the normal image binding, so
 * the aspect ratio is in place before the image view is added.
 */
package com.obraren.sceneadsdk.ad.view.binder;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.view.RatioLayout;

/**
 * 展示图片广告并指定比例
 *
 */
public class RatioImageAdView extends ImageAdView{


    public RatioImageAdView(RatioLayout container) {
        super(container);
    }

    @Override
    public void bindAd(NativeAd<?> ad) {
        // A ratio of zero or below leaves the layout's current ratio untouched.
        if (ratio > 0 && container instanceof RatioLayout) {
            ((RatioLayout) container).setRatio(ratio);
        }
        super.bindAd(ad);
    }
}
