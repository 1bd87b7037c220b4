/*
 * Reads the subscriber id and the Wi-Fi MAC address for Vloveplay requests, turning a missing
 * permission into "".
 */
package com.obraren.sceneadsdk.vloveplaycore.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Vloveplay 请求所需的设备信息
 */
public class VloveplayDeviceUtils {

    /**
     * 没有读取手机状态的权限时返回 ""
     */
    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * WLAN 的 mac 地址；没有权限时返回 ""
     */
    public static String getMacAddress(Context context) {
        // The Wi-Fi service is taken from the application context so the manager is not tied to an
        // activity's lifetime.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            return wifiManager.getConnectionInfo().getMacAddress();
        } catch (SecurityException e) {
            return "";
        }
    }
}
