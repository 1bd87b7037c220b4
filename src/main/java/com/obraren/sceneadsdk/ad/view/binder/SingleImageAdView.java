/*
 * Loads an ad's first image URL into an ImageView supplied by the caller instead of creating
 * views, and it never uses a view that the ad supplies itself.
 */
package com.obraren.sceneadsdk.ad.view.binder;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.imageload.ImageOptionUtils;

import java.util.List;

/**
 * 单一图片
 *
 */

public class SingleImageAdView extends BaseAdView {

    private ImageView imageView;

    public SingleImageAdView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void bindAd(NativeAd<?> ad) {
        // With a null image view, or a null or empty URL list, nothing is loaded and the view
        // keeps whatever it showed before.
        if (imageView != null) {
            List<String> imageUrls = ad.getImageUrlList();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                ImageLoader.getInstance().displayImage(imageUrls.get(0), imageView, ImageOptionUtils.getDefaultOption());
            }
        }
    }
}
