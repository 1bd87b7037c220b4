/*
 * Reads device and app identity for the SDK: the Android id, the telephony device id, and the host
 * app's version name and label. The telephony and package lookups return "" when permission is
 * missing or the package is not found.
 */
package com.obraren.sceneadsdk.util.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obraren.sceneadsdk.util.app.AppNameResolver;

/**
 * 设备与应用信息
 */
public class DeviceUtils {

    /**
     * 设备 id，取 Android id
     */
    public static String getDeviceId(Context context) {
        // The device id here is the Android id, not the telephony id that getImei returns.
        return getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 没有读取手机状态的权限时返回 ""
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Looks up the app's own package, so the not-found branch gives "" only if that lookup
            // fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        // The label comes from the running app's own package.
        return AppNameResolver.getAppName(context, context.getPackageName());
    }
}
