/*
 * Process entry point that stores the application context for static lookups and sets up the
 * router, with logging in debuggable builds. It then registers three ad sources with the ad SDK
 * and initializes it with fixed product and channel values. Last, it registers the widget
 * implementation. Application.onCreate runs before any activity or broadcast receiver in the
 * process, so NewAppWidget's static field is set before its callbacks run.
 */
package com.quavafen.colorball.application;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.appWidget.FunballWidgetProvider;
import com.quavafen.luckyremove.business.debug.DebugUtils;
import com.obraren.sceneadsdk.adtalkcore.AdTalkAdLoaderGenerator;
import com.obraren.sceneadsdk.adtalkcore.AdTalkSource;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.kuaishoucore.KuaiShouAdLoaderGenerator;
import com.obraren.sceneadsdk.kuaishoucore.KuaiShouSource;
import com.obraren.sceneadsdk.vloveplaycore.VloveplayAdLoaderGenerator;
import com.obraren.sceneadsdk.vloveplaycore.VloveplaySource;
import com.obraren.sceneadsdk.widget.NewAppWidget;

/**
 * 应用入口：初始化路由、广告 SDK 及其广告源、挂件
 */
public class StepGiftApplication extends Application {

    /**
     * Set once in onCreate; getContext returns null before that.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before DebugUtils.isDebugMode, which reads the application info through
        // getContext and would otherwise dereference null.
        sContext = this;

        if (DebugUtils.isDebugMode()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);

        initSceneAdSdk();

        // 挂件注册
        NewAppWidget.register(FunballWidgetProvider.getInstance(this));
    }

    /**
     * 广告 SDK：应用的参数和三个广告源
     */
    private void initSceneAdSdk() {
        // Each source is paired with the generator that builds its loaders; all three are
        // registered before init is called.
        SceneAdSdk.registerAdSource(new AdTalkSource(), new AdTalkAdLoaderGenerator());
        SceneAdSdk.registerAdSource(new VloveplaySource(), new VloveplayAdLoaderGenerator());
        SceneAdSdk.registerAdSource(new KuaiShouSource(), new KuaiShouAdLoaderGenerator());
        // The debug flag follows the package's debuggable bit, the same check that turns on router
        // logging above.
        SceneAdSdk.init(this, SceneAdParams.builder()
                .setProductId("15101")
                .setDebug(DebugUtils.isDebugMode())
                .setChannel("10001")
                .setAppName(getString(R.string.app_name))
                .setAdTalkAppId("colorball")
                .setVloveplayAppId("20451")
                .setVloveplayAppKey("5f9797c54f33d767")
                .build());
    }
}
