/*
 * Wraps one AdTalk response and its listener. getAdView builds an AdTalkView bound to both on
 * first use, and startVideo opens VideoActivity in a new task. Because an Intent cannot carry the
 * listener object, startVideo copies the callback and response into static fields, which
 * getCallback and getCachedResponse return. These fields are shared by every instance, so they
 * always hold the data from the most recent startVideo call.
 */
package com.obraren.sceneadsdk.adtalkcore;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obraren.sceneadsdk.adtalkcore.activities.VideoActivity;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.listener.AdTalkListener;
import com.obraren.sceneadsdk.adtalkcore.views.AdTalkView;
import com.obraren.sceneadsdk.log.AdLogger;

public class AdTalkVideoController {
    private Context context;
    private AdTalkListener callback;
    private AdTalkResponse response;
    private View adView;
    private View secondaryView;
    boolean ready;
    private static AdTalkListener cachedCallback;
    private static AdTalkResponse cachedResponse;

    /**
     * Returns silently when there is no context, and in that case the static fields are not
     * changed.
     */
    public void startVideo() {
        if (this.context == null) {
            return;
        }
        cachedCallback = this.callback;
        cachedResponse = this.response;
        Intent intent = new Intent(this.context, VideoActivity.class);
        // NEW_TASK is required when the context is not an Activity, because starting an activity
        // from any other context without it throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    public View getSecondaryView() {
        return this.secondaryView;
    }

    public AdTalkVideoController(Context context, AdTalkResponse response, AdTalkListener callback) {
        this.context = context;
        this.callback = callback;
        this.ready = false;
        // A null or empty response is logged, and response stays null while the context and
        // callback are still kept.
        if (response == null || response.isEmpty()) {
            AdLogger.logi(null, "Ad data is Null");
            return;
        }
        this.response = response;
        if (this.response.isEmpty()) {
            AdLogger.logi(null, "ad list  is Null");
        }
    }

    /**
     * Clears only the listener; the cached response stays until the next startVideo call.
     */
    public static void clearCallback() {
        cachedCallback = null;
    }

    public static AdTalkListener getCallback() {
        if (cachedCallback == null) {
            AdLogger.logi(null, "视频回调获取失败");
            return null;
        }
        return cachedCallback;
    }

    public static AdTalkResponse getCachedResponse() {
        if (cachedResponse == null) {
            AdLogger.logi(null, "视频数据获取失败");
            return null;
        }
        return cachedResponse;
    }

    public View getAdView() {
        // Built once and then reused, and null is returned when there is no context.
        if (this.adView == null && this.context != null) {
            AdTalkView adTalkView = new AdTalkView(this.context);
            adTalkView.bindData(this.response, this.callback);
            this.adView = adTalkView;
        }
        return this.adView;
    }
}
