/*
 * Shows a Vloveplay ad on its own page. start stores the ad and listener in static fields and
 * launches the page with a video flag. onCreate copies them out and builds either the video layout
 * or a VLoveAdView, reporting show, playback, click and close events to the listener.
 */
package com.obraren.sceneadsdk.vloveplaycore.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.vloveplaycore.R;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;
import com.obraren.sceneadsdk.vloveplaycore.listener.VideoAdListener;
import com.obraren.sceneadsdk.vloveplaycore.views.VLoveAdView;
import com.obraren.video.model.VideoAdInfo;

/**
 * 广告页：视频广告播放视频（vloveplay_ad_video），插屏广告展示广告视图（vloveplay_ad_view）；
 * 关闭按钮和返回键关闭页面并通知 onVideoClosed
 */
public class VLoveAdActivity extends AppCompatActivity {

    private static final String KEY_VIDEO = "video";

    /**
     * 由 start 交给页面的广告和监听
     */
    private static VLovePlayerAdResponse.AdInfo sAdInfo;
    /**
     * These are shared through statics because the Intent carries only the video flag; a new page
     * takes whatever the latest start call stored.
     */
    private static VideoAdListener sListener;

    private VLovePlayerAdResponse.AdInfo adInfo;
    private VideoAdListener listener;

    public static void start(Activity activity, VLovePlayerAdResponse.AdInfo adInfo, VideoAdListener listener,
                             boolean video) {
        sAdInfo = adInfo;
        sListener = listener;
        activity.startActivity(new Intent(activity, VLoveAdActivity.class).putExtra(KEY_VIDEO, video));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the statics that start sets, so the page has to be opened through start.
        adInfo = sAdInfo;
        listener = sListener;
        if (getIntent().getBooleanExtra(KEY_VIDEO, false)) {
            setContentView(R.layout.vloveplay_ad_video);
            initVideo();
            // Called after setContentView so that R.id.root can be found.
            listener.onAdShow(findViewById(R.id.root), R.layout.vloveplay_ad_video);
        } else {
            VLoveAdView adView = new VLoveAdView(this);
            // Closing this view just finishes the page; VLoveAdView then reports onVideoClosed.
            adView.bindData(adInfo, listener, this::finish);
            setContentView(adView);
            listener.onAdShow(adView, R.layout.vloveplay_ad_view);
        }
    }

    private void initVideo() {
        ((TextView) findViewById(R.id.video_title)).setText(adInfo.getTitle());
        TextView button = findViewById(R.id.video_ext_btn);
        if (!TextUtils.isEmpty(adInfo.getCta())) {
            button.setText(adInfo.getCta());
        }
        button.setOnClickListener(view -> VLoveWebViewActivity.open(this, adInfo, listener));
        findViewById(R.id.close).setOnClickListener(view -> {
            // The page finishes before the listener hears onVideoClosed.
            finish();
            listener.onVideoClosed();
        });
        VideoView videoView = findViewById(R.id.video);
        videoView.setOnPreparedListener(player -> {
            // The loaded and play events fire together once the video is prepared.
            listener.onVideoLoaded(new VideoAdInfo(adInfo.getVideo_url(), adInfo.getVideo_length()));
            listener.onVideoPlay();
        });
        videoView.setOnCompletionListener(player -> listener.onVideoFinish());
        videoView.setOnErrorListener((player, what, extra) -> {
            listener.onVideoFail("video error " + what);
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not call the completion listener; onVideoFinish then comes only from a real
            // completion.
            return true;
        });
        listener.onVideoLoading();
        videoView.setVideoPath(adInfo.getVideo_url());
        videoView.start();
    }

    /**
     * 返回键同关闭按钮
     */
    @Override
    public void onBackPressed() {
        // Both modes have a view with id close, either the video layout's button or the one inside
        // VLoveAdView, so back runs that close path and onVideoClosed.
        findViewById(R.id.close).performClick();
    }
}
