package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's WeChat sign-in (UMShareAPI): no WeChat app is asked. The run
 * sets whether WeChat is installed, whether the user cancels, and the account WeChat answers with
 * (keys openid, uid, name, iconurl; a default one until set); getPlatformInfo answers on the main
 * thread later, as the real sign-in returns from the WeChat app.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private static boolean installed = true;
    private static boolean cancelled;
    private static Map<String, String> account = new HashMap<>();

    static {
        account.put("openid", "standin-openid");
        account.put("uid", "standin-unionid");
        account.put("name", "微信用户");
        account.put("iconurl", "");
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public static void setInstalled(boolean installed) {
        UMShareAPI.installed = installed;
    }

    public static void setCancelled(boolean cancelled) {
        UMShareAPI.cancelled = cancelled;
    }

    public static void setAccount(Map<String, String> account) {
        UMShareAPI.account = account;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!installed) {
                listener.onError(platform, 0, new IllegalStateException(platform + " not installed"));
            } else if (cancelled) {
                listener.onCancel(platform, 0);
            } else {
                listener.onComplete(platform, 0, new HashMap<>(account));
            }
        });
    }

    /**
     * The real SDK reads the WeChat app's result here; the stand-in answers without it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
