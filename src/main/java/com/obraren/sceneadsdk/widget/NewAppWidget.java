/*
 * Relays the system's widget broadcasts to one IAppWidget held in a static field, which the app
 * sets through register. Enable and disable pass an invalid widget id. Update ignores the given
 * ids and manager and asks the implementation to refresh from the context alone.
 */
package com.obraren.sceneadsdk.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * 桌面挂件（3X1）：把系统的启用、停用、更新交给应用注册的 IAppWidget
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = "NewAppWidget";

    /**
     * Shared by every provider instance the system creates. It stays null until register runs, and
     * each callback below dereferences it without a check.
     */
    private static IAppWidget appWidget;

    /**
     * 应用启动时注册挂件的实现
     */
    public static void register(IAppWidget widget) {
        appWidget = widget;
    }

    /**
     * 第一个挂件加到桌面；启用广播不带挂件 id
     */
    @Override
    public void onEnabled(Context context) {
        appWidget.onWidgetEnabled(context, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    /**
     * 最后一个挂件从桌面移除
     */
    @Override
    public void onDisabled(Context context) {
        appWidget.onWidgetDisabled(context, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The manager and id array are not passed on; the implementation rebuilds its views on its
        // own.
        appWidget.notifyWidgetUpdate(context);
    }
}
