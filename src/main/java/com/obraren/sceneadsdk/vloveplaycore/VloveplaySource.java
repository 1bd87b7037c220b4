/*
 * Registers Vloveplay as an ad source. init records the host package name in a static field and
 * builds VloveplaySDK's global InitParam from app configuration, OAID, build properties and device
 * identifiers. It then logs and calls initSucceed. The other overrides give the source type, allow
 * caching for every ad type, and mark ad types 2 and 5 as video.
 */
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
     * Static, so getPackageName returns null until init has run once.
     */
    private static String sPackageName;

    public static String getPackageName() {
        return sPackageName;
    }

    @Override
    public void init(Context context, SceneAdParams config) {
        sPackageName = context.getPackageName();
        // setAppName and setImsi are each called twice, and the later call wins. Integer.parseInt
        // throws if the app ID is null or not numeric, and then initSucceed is never reached.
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
                        .setUa("Mozilla/5.0 (Linux; Android 4.4.2; Nexus 4 Build/KOT49H) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/34.0.1847.114 Mobile Safari/537.36")
                        .setDeviceVendor(Build.BRAND)
                        .setBrand(Build.BRAND)
                        .setModel(Build.MODEL)
                        .setOaid(AppConfig.getInstance().getOaid())
                        .setImei(DeviceUtils.getImei(context))
                        .setImsi(VloveplayDeviceUtils.getImsi(context))
                        .setAndroidId(DeviceUtils.getAndroidId(context))
                        .setMacAddress(VloveplayDeviceUtils.getMacAddress(context))
                        .build()
        );
        AdLogger.info("dev", "VloveplaySource init");
        // Reached only after VloveplaySDK.init has stored the parameters, so the SDK reports as
        // initialized before success is signalled.
        initSucceed();
    }


    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // Clears the inherited flag after the superclass has handled the start, so later calls
        // skip this branch.
        if (needHandleActivityStart) {
            needHandleActivityStart = false;
        }
    }

    @Override
    public boolean canCache(int adType) {
        // Returns true for any ad type, including unknown ones.
        return true;
    }

    @Override
    public String getSourceType() {
        // This must match the string VloveplayAdLoaderGenerator compares against (case ignored).
        // Otherwise no loader is created for this source.
        return "Vloveplay";
    }

    @Override
    public boolean isVideoAd(int positionAdType) {
        // Only positionAdType 2 or 5 counts as video, and every other value returns false.
        return positionAdType == 2 || positionAdType == 5;
    }
}
