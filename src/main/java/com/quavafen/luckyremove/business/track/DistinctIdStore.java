/*
 * Stores the analytics distinct id in a private preferences file. get returns an empty string when
 * nothing is saved, and save writes in the background.
 */
package com.quavafen.luckyremove.business.track;

import android.content.Context;

/**
 * 神策 distinct id 的本地存储
 */
public class DistinctIdStore {

    private static final String PREFS = "track";
    private static final String KEY_DISTINCT_ID = "distinct_id";

    public static void save(Context context, String distinctId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_DISTINCT_ID, distinctId).apply();
    }

    public static String get(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DISTINCT_ID, "");
    }
}
