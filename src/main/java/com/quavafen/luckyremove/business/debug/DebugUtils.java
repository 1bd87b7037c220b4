/*
 * Debug helpers that use StepGiftApplication's stored context, so they work only after its
 * onCreate has run. The debug check reads a package flag. The test-server choice lives in a
 * private preferences file, defaults to false, and is read by BaseApiRequest each time a request
 * object is built.
 */
package com.quavafen.luckyremove.business.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.quavafen.colorball.application.StepGiftApplication;

/**
 * 调试开关：调试包判断和测试服/正式服切换
 */
public class DebugUtils {

    private static final String PREFS = "debug";
    private static final String KEY_TEST_SERVER = "test_server";

    /**
     * 可调试（debuggable）的包为调试模式
     */
    public static boolean isDebugMode() {
        // Bit test: flags & FLAG_DEBUGGABLE is nonzero only in debuggable builds.
        return (StepGiftApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTestServer() {
        return prefs().getBoolean(KEY_TEST_SERVER, false);
    }

    /**
     * 切换服务器，之后新建的请求使用它
     */
    public static void setTestServer(boolean testServer) {
        // apply saves in the background; isTestServer sees the new value immediately.
        prefs().edit().putBoolean(KEY_TEST_SERVER, testServer).apply();
    }

    private static SharedPreferences prefs() {
        return StepGiftApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
