package com.quavafen.colorball.module.appWidget.customSdk;

import android.content.Context;

/**
 * 挂件功能对外的入口
 */
public class WidgetApi {

    /**
     * 挂件引导弹窗
     */
    public static void showWidgetDialog(Context context) {
        // The dialog itself belongs to the widget issue (9): its helper writes it here.
    }
}
