/*
 * Base loader for Vloveplay ads. load asks VLoveAdLoader for ads sized by getSizes, keeps the
 * first ad of the response and reports success or failure to the listener. Subclasses show adInfo,
 * so show belongs after onLoadSuccess.
 */
package com.obraren.sceneadsdk.vloveplaycore.loader;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.vloveplaycore.api.VLoveAdLoader;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;
import com.obraren.sceneadsdk.vloveplaycore.listener.VideoAdListener;

/**
 * 加载器基类：向 Vloveplay 接口请求广告位的广告，保存第一条广告，由子类展示
 */
public abstract class BaseAdLoader {

    protected final Activity activity;
    protected final String placementId;
    protected final VideoAdListener listener;
    /**
     * 加载成功后的第一条广告
     */
    protected VLovePlayerAdResponse.AdInfo adInfo;

    protected BaseAdLoader(Activity activity, String placementId, VideoAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        // A new VLoveAdLoader is made on each call, and a repeated load replaces adInfo with the
        // latest first ad.
        new VLoveAdLoader(activity).loadAd(placementId, getSizes(), new VLoveAdLoader.AdLoadCallback() {
            @Override
            public void onSuccess(VLovePlayerAdResponse ad) {
                adInfo = ad.getData().getAds().get(0);
                // adInfo is set before the listener hears of success, so show can be called from
                // onLoadSuccess.
                listener.onLoadSuccess(new BaseResult<>(ad));
            }

            @Override
            public void onError(VolleyError error) {
                listener.onLoadFail(error.getMessage());
            }
        });
    }

    public abstract void show();

    /**
     * 请求的广告尺寸（宽、高）：默认整个屏幕
     */
    protected int[] getSizes() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width comes first, and both values are in pixels.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
