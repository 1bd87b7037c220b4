/*
 * Binds a native ad into a container view. When the ad supplies its own view, that view is
 * detached from any earlier parent and added to fill the container. Otherwise only the first image
 * URL is loaded, through Universal Image Loader, into a new image view whose shape comes from the
 * constructor flags. bindAd does nothing when the container is null.
 */
package com.obraren.sceneadsdk.ad.view.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.imageload.ImageOptionUtils;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.view.RoundImageView;

import java.util.List;

/**
 * 图片广告绑定
 *
 */
public class ImageAdView extends BaseAdView {

    /**
     * Protected so that subclasses such as RatioImageAdView can check the container's concrete
     * type before binding.
     */
    protected ViewGroup container;
    private boolean autoCircle;
    private int cornerRadius;

    public ImageAdView(ViewGroup container) {
        this(container, false);
    }

    public ImageAdView(ViewGroup container, boolean autoCircle) {
        // A radius of -1 means no rounding, because createImageView only rounds corners when the
        // value is above zero.
        this(container, autoCircle, -1);
    }

    public ImageAdView(ViewGroup container, int cornerRadius) {
        this(container, false, cornerRadius);
    }

    public ImageAdView(ViewGroup container, boolean autoCircle, int cornerRadius) {
        this.container = container;
        this.autoCircle = autoCircle;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void bindAd(NativeAd<?> ad) {
        if (container != null) {
            View adView = ad.getAdView();
            if (adView != null) {
                //广告自带视图时直接添加
                ViewUtils.removeParent(adView);
                container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                //图片广告仅需加载第一张图片
                List<String> imageUrls = ad.getImageUrlList();
                // When the list is null or empty, the container is left unchanged.
                if (imageUrls != null && imageUrls.size() > 0) {
                    ImageView imageView = createImageView();
                    // CENTER_CROP makes the image fill the whole container and crops whatever
                    // overflows.
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(imageUrls.get(0), imageView, ImageOptionUtils.getDefaultOption());
                    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        }
    }

    private ImageView createImageView() {
        ImageView imageView;
        // autoCircle takes precedence: with autoCircle true and cornerRadius 8, the result is a
        // circle, and the radius is ignored.
        if (autoCircle) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setAutoCircle(true);
            imageView = roundImageView;
        } else if (cornerRadius > 0) {
            RoundImageView roundImageView = new RoundImageView(container.getContext());
            roundImageView.setCusCorner(cornerRadius);
            imageView = roundImageView;
        } else {
            imageView = new ImageView(container.getContext());
        }
        return imageView;
    }
}
