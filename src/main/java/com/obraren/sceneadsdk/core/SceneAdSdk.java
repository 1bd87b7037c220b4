/*
 * Holds the SDK's global state: the application, the init parameters and two maps from source type
 * to AdSource and to loader generator. init stores the parameters, sets up the image loader and
 * initializes registered sources. Sources registered later initialize at once. AdWorker looks up
 * both maps by name.
 */
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.app.Application;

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
        // Universal Image Loader must be initialized before use; the default configuration is
        // built from the application.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        for (AdSource adSource : adSources.values()) {
            adSource.init(app, adParams);
        }
        AdLogger.logi(null, "SceneAdSdk init, sources : " + adSources.keySet());
    }

    /**
     * 注册广告源，init 之后注册的广告源立即初始化
     */
    public static void registerAdSource(AdSource adSource, IAdLoaderGenerator generator) {
        // Registering the same source type again replaces both the source and its generator.
        adSources.put(adSource.getSourceType(), adSource);
        generators.put(adSource.getSourceType(), generator);
        // A non-null params means init has already run; calling init again re-initializes every
        // registered source.
        if (params != null) {
            adSource.init(application, params);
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
