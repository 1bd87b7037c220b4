/*
 * Wraps one private SharedPreferences file chosen by name, reading booleans and ints with defaults
 * and writing them one key at a time.
 */
package com.obraren.sceneadsdk.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称打开的 SharedPreferences
 */
public class SharedPreferencesUtil {

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so this
        // returns without waiting.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
