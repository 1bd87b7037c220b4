/*
 * Contract an app implements so the home-screen widget provider can pass on its enable, disable
 * and update broadcasts, and so new widget data can be pushed in.
 */
package com.obraren.sceneadsdk.widget;

import android.content.Context;

/**
 * 应用注册给 NewAppWidget 的挂件实现：系统的启用、停用、更新都转给它
 */
public interface IAppWidget {

    /**
     * NewAppWidget passes AppWidgetManager.INVALID_APPWIDGET_ID here, because the broadcast names
     * no single widget.
     */
    void onWidgetEnabled(Context context, int appWidgetId);

    void onWidgetDisabled(Context context, int appWidgetId);

    /**
     * 重新生成挂件的视图并交给桌面
     */
    void notifyWidgetUpdate(Context context);

    /**
     * 挂件的新数据
     */
    void updateData(Object data);
}
