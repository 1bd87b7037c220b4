/*
 * Two channel sources: the one held in the ad SDK's params and the one written into the package's
 * manifest meta-data.
 */
package com.quavafen.luckyremove.business.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.obraren.sceneadsdk.core.SceneAdSdk;

/**
 * 渠道号
 */
public class ChannelUtil {

    /**
     * 应用初始化广告 SDK 时给出的渠道号
     */
    public static String getChannel(Context context) {
        // Reads the SDK's stored params, so it relies on SceneAdSdk.init having run;
        // StepGiftApplication runs it in onCreate.
        return SceneAdSdk.getParams().getChannel();
    }

    /**
     * 安装包清单里写的原始渠道号（meta-data CHANNEL），没有时为 null
     */
    public static String getRawChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Android stores numeric meta-data as Integer, so a CHANNEL of 10001 comes back
            // through String.valueOf as "10001". A missing bundle or key gives null.
            return info.metaData == null || !info.metaData.containsKey("CHANNEL")
                    ? null : String.valueOf(info.metaData.get("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package also gives null.
            return null;
        }
    }
}
