/*
 * Looks up the label of an installed app by package name, returning "" when the package is not
 * installed.
 */
package com.obraren.sceneadsdk.util.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 根据包名取应用名称
 */
public class AppNameResolver {

    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getApplicationLabel returns a CharSequence, so toString gives plain text.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
