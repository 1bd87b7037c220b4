package org.cocos2dx.lib;

import android.app.Activity;
import android.view.View;

import org.cocos2dx.javascript.AppActivity;

/**
 * Stand-in for the Cocos engine's Utils: hides the navigation bar of the game activity.
 */
public class Utils {

    public static void hideVirtualButton() {
        Activity activity = (Activity) AppActivity.getContext();
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
