/*
 * Writes debug lines through Log.d, falling back to the tag "xmscenesdk" when tag is null.
 */
package com.obraren.sceneadsdk.log;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    public static void logd(String tag, String msg) {
        Log.d(tag == null ? "xmscenesdk" : tag, msg);
    }
}
