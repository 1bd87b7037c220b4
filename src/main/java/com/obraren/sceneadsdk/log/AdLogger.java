/*
 * Forwards SDK log lines to android.util.Log. Several method names share each level as aliases,
 * and every method swaps a null tag for the default before logging.
 */
package com.obraren.sceneadsdk.log;

import android.util.Log;

/**
 * SDK 日志，tag 为 null 时使用默认 tag
 */
public class AdLogger {

    private static final String DEFAULT_TAG = "xmscenesdk";

    /**
     * The one place where a null tag is replaced; every method below goes through it.
     */
    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag(tag), msg);
    }

    /**
     * Despite its plain name, log writes at info level.
     */
    public static void log(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void logw(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag(tag), msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag(tag), msg);
    }

    /**
     * The throwable's message becomes the log text, and the throwable itself is passed so that
     * Log.e prints its stack trace.
     */
    public static void logException(String tag, Throwable throwable) {
        Log.e(tag(tag), throwable.getMessage(), throwable);
    }
}
