/*
 * Full-screen activity that plays a video ad already fetched elsewhere. On create it makes the
 * window translucent and keeps the screen on, inflates the layout, and takes the listener and
 * response that AdTalkVideoController holds statically. If no response is cached, it reports the
 * failure to the listener and finishes. Otherwise it binds an AdTalkView to the data and listener
 * and adds it to the root. Back presses are ignored, so the view's close listener is the normal
 * way out.
 */
package com.obraren.sceneadsdk.adtalkcore.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.adtalkcore.AdTalkVideoController;
import com.obraren.sceneadsdk.adtalkcore.R;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.listener.AdTalkListener;
import com.obraren.sceneadsdk.adtalkcore.views.AdTalkView;
import com.obraren.sceneadsdk.log.AdLogger;

/**
 * 视频播放页
 */
public class VideoActivity extends AppCompatActivity {

    public static final String KEY = "key";

    private ViewGroup mRootView;
    private String mListenerKey;
    private AdTalkResponse mAdData;
    private AdTalkListener mAdTalkListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.adtalk_ad_video);
        mRootView = findViewById(R.id.root);
        initVideo();
    }

    /**
     * The callback and the response are read before clearCallback runs. Reversing that order would
     * leave mAdTalkListener unset.
     */
    private void initVideo() {
        // The root is emptied first so the new ad view is its only child.
        mRootView.removeAllViews();
        mAdTalkListener = AdTalkVideoController.getCallback();
        mAdData = AdTalkVideoController.getCachedResponse();
        AdTalkVideoController.clearCallback();

        // A null response means nothing was cached when the activity started. The listener, if
        // any, gets onVideoFail, and the activity finishes before any view is built.
        if (mAdData == null) {
            AdLogger.warn(null, "获取视频数据失败");
            if (mAdTalkListener != null) {
                mAdTalkListener.onVideoFail("获取视频数据失败");
            }
            finish();
            return;
        }

        AdTalkView adTalkView = new AdTalkView(this);
        // Show, click and close events reach mAdTalkListener through the view. When the listener
        // is null, the view is still bound and plays, but no events are delivered.
        adTalkView.bindData(mAdData, mAdTalkListener);

        if (mAdTalkListener == null) {
            String message = "监听为空，将无法接收操作回调";
            AdLogger.warn(null, message);
            AdLogger.warn(null, message);
        }

        // On close, the view is removed and the activity finishes. Apart from missing data, this
        // is the only path in this class that calls finish.
        adTalkView.setOnVideoClosedListener(() -> {
            if (mRootView != null) {
                mRootView.removeAllViews();
            }

            finish();
        });

        mRootView.addView(adTalkView);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // no-operation
    }

    @SuppressWarnings("deprecation")
    private void setupWindow() {
        // Below KitKat, only keep-screen-on applies. KitKat gets translucent status and navigation
        // bars. Lollipop and newer get a translucent navigation bar and a transparent status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   // lollipop or newer
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // 启用透明导航栏
                layoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | layoutParams.flags;
                window.setAttributes(layoutParams);
                // setStatusBarColor exists only from Lollipop, which is why it sits inside this
                // branch.
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {   // kitkat
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.flags |=
                        // 启用透明状态栏
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                                // 启用透明导航栏
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                window.setAttributes(layoutParams);
            }
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
