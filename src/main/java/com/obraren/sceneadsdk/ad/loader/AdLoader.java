/*
 * Base for a loader that serves one configured ad unit of one ad source. AdWorker calls load with
 * a listener and a fallback Runnable; load stores both and then calls the subclass's loadAd. A
 * subclass that fails calls loadNext, so AdWorker tries the next source. show delegates to showAd,
 * and the report helpers send load-fail, show and click events to StatisticsManager, tagged with
 * position, source, type and video flag.
 */
package com.obraren.sceneadsdk.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.view.binder.ImageAdView;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 一个广告源的一个广告位的加载器，由 AdWorker 按配置顺序创建并加载
 */
public abstract class AdLoader {

    protected Activity activity;
    /**
     * 广告平台的广告位 id
     */
    protected String adUnitId;
    protected String tag;
    protected AdListener adListener;
    protected AdLoadCallback adWorkerParams;
    /**
     * 原生广告数据，由 showNativeAd 绑定到 banner 容器
     */
    protected NativeAd<?> nativeAdData;
    private final AdSource adSource;
    private final PositionConfigBean.PositionConfigItem positionConfigItem;
    private final String positionId;
    private Runnable onLoadNext;

    public AdLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    AdConfig adConfig, AdLoadCallback adWorkerParams, String positionId) {
        this.activity = activity;
        this.adSource = adSource;
        this.positionConfigItem = positionConfigItem;
        this.adWorkerParams = adWorkerParams;
        this.positionId = positionId;
        this.adUnitId = positionConfigItem.getAdId();
        // The log tag combines position and source: position "123" with source type "AdTalk" gives
        // "xmscenesdk_123_AdTalk".
        this.tag = "xmscenesdk_" + positionId + "_" + adSource.getSourceType();
    }

    protected abstract void loadAd();

    protected abstract void showAd();

    /**
     * Subclasses override this for video ads; here it only feeds the is_video statistic.
     */
    protected boolean isVideoAd() {
        return false;
    }

    /**
     * AdWorker 调用：开始加载，失败时调用 loadNext 交给 onLoadNext
     */
    public void load(AdListener listener, Runnable onLoadNext) {
        // Both fields are stored before loadAd runs, because a loader that fails synchronously
        // inside loadAd calls loadNext right away.
        this.adListener = listener;
        this.onLoadNext = onLoadNext;
        loadAd();
    }

    public void show() {
        showAd();
    }

    /**
     * After destroy, loadNext does nothing and adListener is null, so late platform callbacks no
     * longer move AdWorker on to the next source.
     */
    public void destroy() {
        adListener = null;
        onLoadNext = null;
    }

    /**
     * 加载失败，让 AdWorker 加载下一个配置的广告源
     */
    protected void loadNext() {
        // The field is cleared before the Runnable runs, so the fallback fires at most once per
        // load even if a platform reports several failures.
        Runnable next = onLoadNext;
        onLoadNext = null;
        if (next != null) {
            next.run();
        }
    }

    protected void recordLoadError(String msg) {
        AdLogger.logw(tag, "load error : " + msg);
        // Each call builds a fresh map, so adding error_msg here does not carry over into later
        // show or click reports.
        Map<String, Object> statistics = getExtraStatistics();
        statistics.put("error_msg", msg);
        report("ad_load_fail", statistics);
    }

    protected void notifyShown() {
        report("ad_show", getExtraStatistics());
    }

    protected void notifyClicked() {
        report("ad_click", getExtraStatistics());
    }

    private void report(String eventName, Map<String, Object> statistics) {
        StatisticsManager.getInstance(activity).trackEvent(eventName, new JSONObject(statistics));
    }

    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> statistics = new HashMap<>();
        statistics.put("position_id", positionId);
        statistics.put("ad_source", adSource.getSourceType());
        statistics.put("ad_type", positionConfigItem.getAdType());
        statistics.put("is_video", isVideoAd());
        return statistics;
    }

    /**
     * 把 nativeAdData 绑定到 banner 容器
     */
    protected void showNativeAd() {
        // Does nothing when there is no native data, no load callback or no banner container.
        if (nativeAdData != null && adWorkerParams != null && adWorkerParams.getBannerContainer() != null) {
            new ImageAdView(adWorkerParams.getBannerContainer()).bindAd(nativeAdData);
        }
    }
}
