/*
 * Shows the loaded ad as a VLoveAdView on its own VLoveAdActivity page.
 */
package com.obraren.sceneadsdk.vloveplaycore.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.vloveplaycore.activities.VLoveAdActivity;
import com.obraren.sceneadsdk.vloveplaycore.listener.VideoAdListener;

/**
 * 插屏广告：广告视图在单独的页面里展示
 */
public class PlainAdLoader extends BaseAdLoader {

    public PlainAdLoader(Activity activity, String placementId, VideoAdListener listener) {
        super(activity, placementId, listener);
    }

    @Override
    public void show() {
        // false selects the ad view layout rather than video; the default full-screen size is what
        // gets requested.
        VLoveAdActivity.start(activity, adInfo, listener, false);
    }
}
