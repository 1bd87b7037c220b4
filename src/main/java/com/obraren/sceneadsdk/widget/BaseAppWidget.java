/*
 * Base home-screen widget. A subclass supplies a layout and fills the RemoteViews, and
 * notifyWidgetUpdate pushes the result to every placed NewAppWidget instance at once. Enable and
 * disable events are only logged.
 */
package com.obraren.sceneadsdk.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.sceneadsdk.log.AdLogger;

/**
 * 挂件基类：子类给出布局并填充视图，更新时应用到桌面上每个 NewAppWidget
 */
public abstract class BaseAppWidget implements IAppWidget {

    protected abstract int getLayoutId();

    protected abstract void onUpdateViews(RemoteViews remoteViews);

    @Override
    public void notifyWidgetUpdate(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId());
        onUpdateViews(remoteViews);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Every instance gets the same views; when none are placed, the id array is empty.
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, NewAppWidget.class)), remoteViews);
    }

    /**
     * 点击挂件打开应用
     */
    protected PendingIntent getClickPendingIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls, and
        // FLAG_IMMUTABLE gives the explicit mutability flag that newer Android releases require.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onWidgetEnabled(Context context, int appWidgetId) {
        AdLogger.log(NewAppWidget.TAG, "onWidgetEnabled " + appWidgetId);
    }

    @Override
    public void onWidgetDisabled(Context context, int appWidgetId) {
        AdLogger.log(NewAppWidget.TAG, "onWidgetDisabled " + appWidgetId);
    }
}
