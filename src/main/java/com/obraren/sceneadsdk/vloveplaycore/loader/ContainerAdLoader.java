/*
 * Shows the loaded ad as a VLoveAdView added at full size to a container the caller supplies, and
 * asks for banner-sized ads; closing the ad removes the view again.
 */
package com.obraren.sceneadsdk.vloveplaycore.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.vloveplaycore.R;
import com.obraren.sceneadsdk.vloveplaycore.listener.VideoAdListener;
import com.obraren.sceneadsdk.vloveplaycore.views.VLoveAdView;

/**
 * 容器广告：广告视图填满调用方给的容器（如 banner），关闭时从容器移除
 */
public class ContainerAdLoader extends BaseAdLoader {

    private final ViewGroup container;

    public ContainerAdLoader(Activity activity, String placementId, ViewGroup container, VideoAdListener listener) {
        super(activity, placementId, listener);
        this.container = container;
    }

    @Override
    public void show() {
        VLoveAdView adView = new VLoveAdView(activity);
        // Closing removes the view from the container before VLoveAdView reports onVideoClosed.
        adView.bindData(adInfo, listener, () -> container.removeView(adView));
        // MATCH_PARENT on both sides makes the view fill the container.
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow(adView, R.layout.vloveplay_ad_view);
    }

    /**
     * banner 尺寸：屏幕宽、banner 高
     */
    @Override
    protected int[] getSizes() {
        // Width is the screen width and height is the dimension
        // sceneadsdk_module_csj_banner_ad_height, both in pixels.
        return new int[]{activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDimensionPixelSize(R.dimen.sceneadsdk_module_csj_banner_ad_height)};
    }
}
