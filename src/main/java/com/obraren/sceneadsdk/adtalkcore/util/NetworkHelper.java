/*
 * Reports the active connection as an AdTalkRequest.ConnectionType code, plus the device's first
 * non-loopback IPv4 address; getNetworkInfo bundles both into an immutable NetworkInfo.
 */
package com.obraren.sceneadsdk.adtalkcore.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkRequest.ConnectionType;
import com.obraren.sceneadsdk.log.AdLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 网络信息：联网方式（AdTalkRequest.ConnectionType）和本机 ip
 */
public class NetworkHelper {

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one that is not connected, maps to unknown.
        if (info == null || !info.isConnected()) {
            return ConnectionType.unknown;
        }
        // Wi-Fi is decided by connection type before the cellular subtype is checked.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectionType.wifi;
        }
        // The cellular generation comes from the subtype: GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G,
        // LTE is 4G and NR is 5G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return ConnectionType.flow2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return ConnectionType.flow4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return ConnectionType.flow5G;
            default:
                // Other mobile subtypes, such as UMTS or HSPA, count as 3G; any other connected
                // type, such as Ethernet, is unknown.
                return info.getType() == ConnectivityManager.TYPE_MOBILE ? ConnectionType.flow3G : ConnectionType.unknown;
        }
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        return new NetworkInfo(getClientIp(), getNetworkType(context));
    }

    /**
     * 第一个非回环的 IPv4 地址，没有时为空串
     */
    private static String getClientIp() {
        try {
            // Scans interfaces and their addresses in enumeration order and returns the first IPv4
            // match, so an IPv6 address is never returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // On a SocketException the error is logged and the empty string is returned.
            AdLogger.logException(AdTalkConstants.TAG, e);
        }
        return "";
    }

    @Getter
    @AllArgsConstructor
    public static class NetworkInfo {
        private final String clientIp;
        private final int connectionType;
    }
}
