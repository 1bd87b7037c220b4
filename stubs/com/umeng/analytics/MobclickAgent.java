package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng analytics (MobclickAgent): nothing is sent; each page call is recorded as
 * "onResume:<class>" / "onPause:<class>" so a run can show what was reported.
 */
public class MobclickAgent {

    private static final List<String> calls = new ArrayList<>();

    public static void onResume(Context context) {
        calls.add("onResume:" + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        calls.add("onPause:" + context.getClass().getSimpleName());
    }

    public static List<String> getCalls() {
        return calls;
    }
}
