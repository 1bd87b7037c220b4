/*
 * Sets up the AdTalk SDK. init resolves an app ID, collects device, network, screen and channel
 * details for AdTalkSdk.init, and then reports success. If no app ID is found, it only logs a
 * warning and never calls initSucceed. The class also stores the host package name in a static
 * field, states which ad types can be cached or are video, and names itself "AdTalk", the string
 * that AdTalkAdLoaderGenerator matches.
 */
package com.obraren.sceneadsdk.adtalkcore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.adtalkcore.util.NetworkHelper;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.util.device.DeviceUtils;

import java.util.List;

public class AdTalkSource extends AdSource {
    /**
     * Null until init first runs, and overwritten by every later init call.
     */
    private static String sPackageName;

    public static String getPackageName() {
        return sPackageName;
    }

    @Override
    public void init(Context context, SceneAdParams adConfig) {
        sPackageName = context.getPackageName();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        String appId = adConfig.getAdTalkAppId();
        // The dedicated getter is tried first, then the first key registered for "AdTalk". For
        // example, an empty getter with keys ["a","b"] gives "a".
        if (TextUtils.isEmpty(appId)) {
            List<String> appIds = adConfig.getKeysByAdSource("AdTalk");
            if (appIds != null && appIds.size() > 0) {
                appId = appIds.get(0);
            }
        }

        if (TextUtils.isEmpty(appId)) {
            AdLogger.logw(null, "AdTalk sdk 初始化失败，appid 为空");
        } else {
            AdTalkSdk.init(new AdTalkSdk.Config.Builder(context)
                    .deviceId(DeviceUtils.getDeviceId(context))
                    .channel(adConfig.getChannel())
                    .androidId(DeviceUtils.getAndroidId(context))
                    .imei(DeviceUtils.getImei(context))
                    .networkType(NetworkHelper.getNetworkType(context))
                    .osVersion(Build.VERSION.RELEASE) // 系统版本
                    .packageName(context.getPackageName())
                    .appId(appId)
                    .screenHeight(metrics.heightPixels)
                    .screenWidth(metrics.widthPixels)
                    .oaid(SceneAdSdk.getParams().getOaid())
                    .build());
            AdLogger.logi("devlog", "AdTalkSource init");
            // Reached only after AdTalkSdk.init has returned, so a failure inside that call leaves
            // the source not marked as initialised.
            initSucceed();

        }
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // Cleared after the superclass handling has run, so the flag reads false from then on.
        needHandleActivityStart = false;
    }

    @Override
    public boolean canCache(int adType) {

        // Only the listed ad type numbers can be cached; every other value returns false.
        return adType == 2
                || adType == 4
                || adType == 6
                || adType == 8
                || adType == 9
                || adType == 10
                || adType == 11
                || adType == 12
                || adType == 13;
    }

    @Override
    public String getSourceType() {
        return "AdTalk";
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Type 2 is both cacheable and video, while type 5 is video but cannot be cached.
        return adType == 2
                || adType == 5;
    }
}
