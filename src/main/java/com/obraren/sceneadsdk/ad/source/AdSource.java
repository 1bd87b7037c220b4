/*
 * Base for an ad platform adapter. SceneAdSdk calls init with the SDK parameters and passes each
 * started Activity to initWhenActivityStart. A subclass calls initSucceed once it is usable, and
 * AdWorker skips any source whose isReady is still false.
 */
package com.obraren.sceneadsdk.ad.source;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.core.SceneAdParams;

/**
 * 广告源，由 SceneAdSdk 注册并初始化；初始化成功后 AdWorker 才会使用它
 */
public abstract class AdSource {

    /**
     * 还没有 Activity 启动过时为 true，由子类在 initWhenActivityStart 中置为 false
     */
    protected boolean needHandleActivityStart = true;
    private boolean ready;

    public abstract void init(Context context, SceneAdParams params);

    public void initWhenActivityStart(Activity activity) {
    }

    /**
     * 标记初始化成功
     */
    protected void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public abstract boolean canCache(int adType);

    public abstract String getSourceType();

    public abstract boolean isVideoAd(int adType);
}
