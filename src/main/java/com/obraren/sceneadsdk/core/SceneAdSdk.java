package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obraren.sceneadsdk.ad.loader.IAdLoaderGenerator;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.log.AdLogger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK 入口：初始化参数、图片加载和已注册的广告源
 */
public class SceneAdSdk {

    private static Application application;
    private static SceneAdParams params;
    /**
     * 广告源名称 → 广告源 / 加载器生成器
     */
    private static final Map<String, AdSource> adSources = new LinkedHashMap<>();
    private static final Map<String, IAdLoaderGenerator> generators = new LinkedHashMap<>();

    public static void init(Application app, SceneAdParams adParams) {
        application = app;
        params = adParams;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        for (AdSource adSource : adSources.values()) {
            initSource(adSource);
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                initWhenActivityStart(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
        AdLogger.logi(null, "SceneAdSdk init, sources : " + adSources.keySet());
    }

    /**
     * 注册广告源，init 之后注册的广告源立即初始化
     */
    public static void registerAdSource(AdSource adSource, IAdLoaderGenerator generator) {
        adSources.put(adSource.getSourceType(), adSource);
        generators.put(adSource.getSourceType(), generator);
        if (params != null) {
            initSource(adSource);
        }
    }

    /**
     * 初始化出错的广告源不会 initSucceed，AdWorker 跳过它
     */
    private static void initSource(AdSource adSource) {
        try {
            adSource.init(application, params);
        } catch (RuntimeException e) {
            AdLogger.logException(null, e);
        }
    }

    public static AdSource getAdSource(String sourceType) {
        return adSources.get(sourceType);
    }

    public static IAdLoaderGenerator getLoaderGenerator(String sourceType) {
        return generators.get(sourceType);
    }

    /**
     * 把启动的 Activity 交给每个广告源
     */
    public static void initWhenActivityStart(Activity activity) {
        for (AdSource adSource : adSources.values()) {
            adSource.initWhenActivityStart(activity);
        }
    }

    public static SceneAdParams getParams() {
        return params;
    }
}
