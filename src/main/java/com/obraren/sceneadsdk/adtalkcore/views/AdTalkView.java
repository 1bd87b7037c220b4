/*
 * Shows one AdTalk video ad and drives its listener and tracking. bindData must run first: it sets
 * the listener, takes the first ad, fills the text and starts the video. Attaching the view then
 * reports the show. Taps on the view and on the close button route to click and close.
 */
package com.obraren.sceneadsdk.adtalkcore.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obraren.sceneadsdk.adtalkcore.R;
import com.obraren.sceneadsdk.adtalkcore.activities.WebViewActivity;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.listener.AdTalkListener;
import com.obraren.sceneadsdk.adtalkcore.listener.CloseListener;
import com.obraren.sceneadsdk.adtalkcore.listener.LoggingAdTalkListener;
import com.obraren.sceneadsdk.adtalkcore.util.AdTalkReporter;
import com.obraren.sceneadsdk.adtalkcore.util.ApkDownloader;
import com.obraren.video.model.VideoAdInfo;

import java.util.Collections;

/**
 * AdTalk 视频广告视图：播放第一个广告的视频，显示标题和描述。展示时上报 imp，点击时上报 clk
 * 并打开落地页（下载类广告则下载应用），关闭时通知监听
 */
public class AdTalkView extends FrameLayout {

    private final VideoView videoView;
    private final TextView titleView;
    private final TextView descView;
    private AdTalkResponse.AdContent ad;
    private AdTalkListener listener;
    private CloseListener closeListener;

    /**
     * The close button consumes its own clicks, so tapping it closes the ad without also firing
     * the view-wide click handler.
     */
    public AdTalkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.adtalk_ad_view, this);
        videoView = findViewById(R.id.video);
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        findViewById(R.id.close).setOnClickListener(v -> close());
        setOnClickListener(v -> click());
    }

    /**
     * 绑定第一个广告；listener 为 null 时回调只记日志
     */
    public void bindData(AdTalkResponse response, AdTalkListener listener) {
        // Set before anything else, because the video callbacks and the attach, click and close
        // handlers all read this field.
        this.listener = listener != null ? listener : new LoggingAdTalkListener();
        ad = response.getFirstAd();
        if (ad.getTracks() == null) {
            // 没有监测链接时各 track 列表为 null，不上报
            ad.setTracks(Collections.emptyMap());
        }
        AdTalkResponse.AdContentDetail detail = ad.getMaterialInfo();
        titleView.setText(detail.getTitle());
        descView.setText(detail.getDesc());

        AdTalkResponse.Video video = detail.getVideo();
        // Only the first media file is played, so the media file list must not be empty.
        String src = video.getMediaFiles().get(0).getSrc();
        // Once the video is prepared, the listener gets onVideoLoaded with the URL and duration,
        // then onVideoPlay, in that order.
        videoView.setOnPreparedListener(mp -> {
            this.listener.onVideoLoaded(new VideoAdInfo(src, video.getDuration()));
            this.listener.onVideoPlay();
        });
        videoView.setOnCompletionListener(mp -> this.listener.onVideoFinish());
        videoView.setOnErrorListener((mp, what, extra) -> {
            this.listener.onVideoFail("video error " + what + ", " + extra);
            // Returning true marks the error as handled: VideoView shows no error dialog and does
            // not call the completion listener, so onVideoFinish does not follow onVideoFail.
            return true;
        });
        this.listener.onVideoLoading();
        videoView.setVideoURI(Uri.parse(src));
        videoView.start();
    }

    public void setOnVideoClosedListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on every attach, so detaching and re-attaching reports the impression again;
        // listener and ad must already be set by bindData.
        listener.onAdShow(this, 0);
        AdTalkReporter.report(ad.getImpTracks());
    }

    private void click() {
        listener.onAdClick(0);
        AdTalkReporter.report(ad.getClickTracks());
        if (ad.getAdAction() == AdTalkResponse.AdTalkClickType.download) {
            AdTalkResponse.AdContentDetail detail = ad.getMaterialInfo();
            // Download ads save the APK under the package name plus ".apk" (for example
            // "com.example.app.apk") and pass the five download, install and open track lists to
            // the downloader.
            new ApkDownloader(getContext(), ad.getLandingUrl(), detail.getPackageName(), detail.getPackageName() + ".apk")
                    .startWithReports(ad.getDostTracks(), ad.getDocpTracks(), ad.getInstTracks(), ad.getIncpTracks(),
                            ad.getDptkTracks());
        } else {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra(WebViewActivity.KEY_URL, ad.getLandingUrl());
            // NEW_TASK lets the activity start even when the view's context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    private void close() {
        // Playback stops before the listeners run; the close listener is optional and is called
        // only when one has been set.
        videoView.stopPlayback();
        listener.onVideoClosed();
        if (closeListener != null) {
            closeListener.onClosed();
        }
    }
}
