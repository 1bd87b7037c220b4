/*
 * Keeps the login token in a private preferences file; BaseApiRequest reads it for every request.
 */
package com.quavafen.luckyremove.business.account;

import android.content.Context;

/**
 * 登录 token 的本地存储，接口请求会带上它
 */
public class TokenStore {

    private static final String PREFS = "account";
    private static final String KEY_TOKEN = "token";

    public static void saveToken(Context context, String token) {
        // apply writes to disk in the background, but the next getToken sees the new value at
        // once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getToken(Context context) {
        // Returns an empty string when nothing is saved; requests then go out with no token field.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
