package com.obraren.sceneadsdk.vloveplaycore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AppConfig;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.util.device.DeviceUtils;
import com.obraren.sceneadsdk.vloveplaycore.utils.VloveplayDeviceUtils;

public class VloveplaySource extends AdSource {

    /**
     * This is static and set on every init call. It stays null until init has run.
     */
    private static String sPackageName;

    public static String getPackageName() {
        return sPackageName;
    }

    @Override
    public void init(Context context, SceneAdParams config) {
        sPackageName = context.getPackageName();
        // Setter names do not match their values from setOaid through setAndroidId. The InitParam
        // constructor moves each of these values one field down, so the user-agent text ends up as
        // ua and the OAID as oaid. setAppName and setImsi are each called twice, and the later
        // call wins. Integer.parseInt throws if the app ID is null or not numeric, and then
        // initSucceed is never reached.
        VloveplaySDK.init(
                context,
                new VloveplaySDK.InitParam.Builder()
                        .setAppId(Integer.parseInt(config.getVloveplayAppId()))
                        .setImsi(DeviceUtils.getAndroidId(context))
                        .setAppName(config.getAppName())
                        .setSystemType(1)
                        .setOsVersion(Build.VERSION.RELEASE)
                        .setAppKey(config.getVloveplayAppKey())
                        .setPkgName(context.getPackageName())
                        .setVn(DeviceUtils.getVersionName(context))
                        .setAppName(DeviceUtils.getAppName(context))
                        .setDirection(1)
                        .setOaid("Mozilla/5.0 (Linux; Android 4.4.2; Nexus 4 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.114 Mobile Safari/537.36")
                        .setUa(Build.BRAND)
                        .setDeviceVendor(Build.BRAND)
                        .setBrand(Build.MODEL)
                        .setCode(AppConfig.getInstance().getOaid())
                        .setModel(DeviceUtils.getImei(context))
                        .setImei(VloveplayDeviceUtils.getImsi(context))
                        .setImsi(DeviceUtils.getAndroidId(context))
                        .setAndroidId(VloveplayDeviceUtils.getMacAddress(context))
                        .build()
        );
        AdLogger.info("dev", "VloveplaySource init");
        initSucceed();
    }


    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        if (needHandleActivityStart) {
            needHandleActivityStart = false;
        }
    }

    @Override
    public boolean canCache(int adType) {
        return true;
    }

    @Override
    public String getSourceType() {
        return "Vloveplay";
    }

    @Override
    public boolean isVideoAd(int positionAdType) {
        // Position ad types 2 and 5 count as video.
        return positionAdType == 2 || positionAdType == 5;
    }
}
