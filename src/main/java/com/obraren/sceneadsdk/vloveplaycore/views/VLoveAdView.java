/*
 * Ad card that inflates its layout into itself. bindData fills the title, description and first
 * image, opens the landing page on a click anywhere on the card, and on close runs the caller's
 * action and then tells the listener.
 */
package com.obraren.sceneadsdk.vloveplaycore.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.imageload.ImageOptionUtils;
import com.obraren.sceneadsdk.vloveplaycore.R;
import com.obraren.sceneadsdk.vloveplaycore.activities.VLoveWebViewActivity;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;
import com.obraren.sceneadsdk.vloveplaycore.listener.VideoAdListener;

/**
 * 广告视图（vloveplay_ad_view）：第一张图片、标题、描述和关闭按钮，点击打开落地页
 */
public class VLoveAdView extends FrameLayout {

    public VLoveAdView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout as this view's child.
        LayoutInflater.from(context).inflate(R.layout.vloveplay_ad_view, this);
    }

    /**
     * @param closeAction 点击关闭时先执行（从容器移除或关闭页面），再通知 onVideoClosed
     */
    public void bindData(VLovePlayerAdResponse.AdInfo adInfo, VideoAdListener listener, Runnable closeAction) {
        ((TextView) findViewById(R.id.title)).setText(adInfo.getTitle());
        ((TextView) findViewById(R.id.desc)).setText(adInfo.getBody());
        // An ad without images leaves the image view as the layout draws it.
        if (adInfo.getImage_list() != null && !adInfo.getImage_list().isEmpty()) {
            // Uses the shared options, so the image is cached in memory and on disk.
            ImageLoader.getInstance().displayImage(adInfo.getImage_list().get(0).getUrl(),
                    (ImageView) findViewById(R.id.imageView), ImageOptionUtils.getDefaultOption());
        }
        setOnClickListener(view -> VLoveWebViewActivity.open(getContext(), adInfo, listener));
        findViewById(R.id.close).setOnClickListener(view -> {
            closeAction.run();
            listener.onVideoClosed();
        });
    }
}
