/*
 * Logging helpers for the widget module that write to logcat at info level, and only when
 * AppConfig reports a debug build; all three methods behave identically.
 */
package com.quavafen.colorball.module.appWidget.customSdk;

import android.util.Log;

import com.obraren.sceneadsdk.core.AppConfig;

/**
 * 挂件模块用的日志工具类
 */
class WidgetLog {

    static void logInfo(String tag, String msg) {
        if (AppConfig.isDebug()) {
            Log.i(tag, msg);
        }
    }

    static void logDebugInfo(String tag, String msg) {
        if (AppConfig.isDebug()) {
            Log.i(tag, msg);
        }
    }

    static void logTrace(String tag, String msg) {
        if (AppConfig.isDebug()) {
            Log.i(tag, msg);
        }
    }
}
