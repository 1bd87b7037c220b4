/*
 * Both checks return false unconditionally, so any hiding gated on them never happens.
 */
package com.quavafen.luckyremove.business.utils;

/**
 * 设备检查：审核设备和特殊设备上隐藏引导关注公众号等内容。
 * 本应用没有任何来源标记这两类设备，所以都为否
 */
public class DeviceCheckUtil {

    public static boolean isCheckDevice() {
        return false;
    }

    public static boolean isSpecialDevice() {
        return false;
    }
}
