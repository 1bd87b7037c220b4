/*
 * Shows the loaded ad as a video on its own VLoveAdActivity page, requesting full-screen ads.
 */
package com.obraren.sceneadsdk.vloveplaycore.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.vloveplaycore.activities.VLoveAdActivity;
import com.obraren.sceneadsdk.vloveplaycore.listener.VideoAdListener;

/**
 * 视频广告：在视频页播放
 */
public class VideoAdLoader extends BaseAdLoader {

    public VideoAdLoader(Activity activity, String placementId, VideoAdListener listener) {
        super(activity, placementId, listener);
    }

    @Override
    public void show() {
        // true selects the video layout, which plays the ad's video_url.
        VLoveAdActivity.start(activity, adInfo, listener, true);
    }
}
