/*
 * Asks the home-screen launcher to pin an app widget for a given provider class, on Android 8.0
 * (API 26) and later. pinNewAppWidget fixes the provider to NewAppWidget and passes it to
 * pinAppWidget. pinAppWidget builds the provider component and requests the pin with a broadcast
 * callback aimed back at that provider, then reports a statistics event. On older releases nothing
 * happens, and a launcher without pin support only gets a log line.
 */
package com.quavafen.colorball.module.appWidget.customSdk;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.widget.NewAppWidget;

/**
 * 挂件申请助手类
 */
public class PinWidgetHelper {

    /**
     * 申请新的挂件
     */
    public static void pinNewAppWidget(Context context){
        pinAppWidget(context, NewAppWidget.class);
    }

    /**
     * 申请一个类名参数传入的挂件
     */
    public static void pinAppWidget(Context context, Class<?> providerClass) {
        // requestPinAppWidget and isRequestPinAppWidgetSupported exist only from API 26, so below
        // that the method returns without doing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName provider = new ComponentName(context, providerClass);

            // The bundle stays empty, so no extra options reach the launcher.
            Bundle options = new Bundle();
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                // The callback is a broadcast to the provider class itself. Request code 0 with
                // FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent; mutable, as the
                // launcher adds the new widget's id to it.
                PendingIntent pinnedWidgetCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, providerClass), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                appWidgetManager.requestPinAppWidget(provider, options, pinnedWidgetCallbackIntent);
                // The event is reported once the request is handed to the launcher, not once the
                // user accepts it; acceptance arrives later through the callback broadcast.
                StatisticsManager.getInstance(context).reportEvent("挂件申请成功", "3X1");
            } else {
                AdLogger.log(NewAppWidget.TAG, "系统桌面启动器不支持");
            }
        }
    }
}
