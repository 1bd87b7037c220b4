/*
 * Loads one ad position. load fetches the position config asynchronously; onPositionConfig parses
 * it and resets the cursor. loadNext then walks the items in order and starts a loader for the
 * first source that is registered, ready and supported. That loader gets loadNext as its fallback,
 * so each failure resumes the walk; when the items run out, or the config request fails, the
 * listener's onAdFailed fires.
 */
package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.IAdLoaderGenerator;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * 广告位的加载入口：取广告位配置，按顺序加载配置的广告源，前一个失败时加载下一个
 */
public class AdWorker {

    private final Activity activity;
    private final String positionId;
    private final AdLoadCallback adLoadCallback;
    private final String tag;
    private AdListener adListener;
    private AdConfig adConfig;
    /**
     * Starts as an empty list, so the list is never null.
     */
    private List<PositionConfigBean.PositionConfigItem> configItems = Collections.emptyList();
    /**
     * Index of the next item to try. It is incremented before a loader is built, so the fallback
     * resumes after that item.
     */
    private int nextIndex;
    /**
     * 正在加载或已加载的广告
     */
    private AdLoader adLoader;

    /**
     * Leaves the container and listener null; call setAdListener before load so that loaders
     * receive the listener.
     */
    public AdWorker(Activity activity, String positionId) {
        this(activity, positionId, null, null);
    }

    public AdWorker(Activity activity, String positionId, AdLoadCallback adLoadCallback, AdListener adListener) {
        this.activity = activity;
        this.positionId = positionId;
        this.adLoadCallback = adLoadCallback;
        this.adListener = adListener;
        this.tag = "xmscenesdk_" + positionId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        new PositionConfigRequest(activity).request(positionId, this::onPositionConfig,
                error -> onLoadFailed("position config failed : " + error));
    }

    /**
     * Delegates to the current loader, which may still be loading; does nothing when no loader is
     * set.
     */
    public void show() {
        if (adLoader != null) {
            adLoader.show();
        }
    }

    public void destroy() {
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }

    private void onPositionConfig(JSONObject response) {
        PositionConfigBean bean = JSON.parseObject(response.optString("data"), PositionConfigBean.class);
        adConfig = new AdConfig(positionId, bean);
        // The parsed bean may be null. A null bean or item list becomes an empty list, so loadNext
        // reports failure at once.
        configItems = bean != null && bean.getAdConfig() != null ? bean.getAdConfig() : Collections.emptyList();
        nextIndex = 0;
        loadNext();
    }

    /**
     * 加载下一个已注册且初始化成功的广告源，没有时回调 onAdFailed
     */
    private void loadNext() {
        // Example: with items A, B and C where A is unregistered, A is skipped and B's loader
        // starts with nextIndex at 2; if B fails, its fallback tries C.
        while (nextIndex < configItems.size()) {
            PositionConfigBean.PositionConfigItem item = configItems.get(nextIndex++);
            AdSource adSource = SceneAdSdk.getAdSource(item.getAdSource());
            if (adSource == null || !adSource.isReady()) {
                AdLogger.logw(tag, "skip source " + item.getAdSource() + ", not registered or not initialized");
                continue;
            }
            IAdLoaderGenerator generator = SceneAdSdk.getLoaderGenerator(item.getAdSource());
            // The generator is looked up by the same name as the source, because registerAdSource
            // stores both under the source type.
            AdLoader loader = generator.createLoader(activity, adSource, item, adConfig, adLoadCallback, positionId);
            if (loader != null) {
                AdLogger.logi(tag, "load " + item.getAdSource() + " adType " + item.getAdType());
                adLoader = loader;
                // The listener is passed now, so a later setAdListener does not reach this loader.
                loader.load(adListener, this::loadNext);
                return;
            }
        }
        // Reached when every remaining item was skipped or unsupported, which includes an empty
        // config.
        onLoadFailed("no ad loaded for position " + positionId);
    }

    private void onLoadFailed(String msg) {
        AdLogger.logw(tag, msg);
        // Cleared so show does nothing after a failure.
        adLoader = null;
        if (adListener != null) {
            adListener.onAdFailed(msg);
        }
    }

    /**
     * 广告位配置：GET {server}/scenead_core_service/api/ad/position/{positionId}，
     * 应答 {"data": PositionConfigBean}
     */
    private static class PositionConfigRequest extends BaseNetController {

        PositionConfigRequest(Context context) {
            super(context);
        }

        void request(String positionId, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
            requestBuilder().url(getUrl("/api/ad/position/" + positionId))
                    .method(Request.Method.GET)
                    .success(success)
                    .fail(fail)
                    .build()
                    .request();
        }

        @Override
        protected String getServiceName() {
            return "scenead_core_service";
        }
    }
}
