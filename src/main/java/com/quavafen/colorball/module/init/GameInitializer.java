/*
 * Hands an activity to the ad SDK when a game page starts.
 */
package com.quavafen.colorball.module.init;

import android.app.Activity;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 游戏页面启动时的初始化：把页面交给广告 SDK 的各个广告源
 */
public class GameInitializer {

    public static void init(Activity activity) {
        SceneAdSdk.initWhenActivityStart(activity);
    }
}
