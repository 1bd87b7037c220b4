/*
 * Persists widget-module state in the "scenesdkother" preferences file through a lazily created
 * singleton. It keeps once-per-day markers for the config request and the dialog, switches for the
 * guide dialog and the invisible mode, a never-show-again flag and whether a widget was added.
 * Daily markers store Calendar.DAY_OF_YEAR and are compared with today's value.
 */
package com.quavafen.colorball.module.appWidget.customSdk;

import android.content.Context;

import com.obraren.sceneadsdk.preference.SharedPreferencesUtil;

import java.util.Calendar;

/**
 * 挂件模块中用到sp工具类
 */
public class WidgetPrefs {

    private static WidgetPrefs instance;
    private SharedPreferencesUtil prefs;//挂件配置的

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     */
    public static WidgetPrefs getInstance(Context context) {

        if (instance == null) {
            instance = new WidgetPrefs(context);
        }

        return instance;
    }

    private WidgetPrefs(Context context) {
        prefs = new SharedPreferencesUtil(context, "scenesdkother");
    }
    /**
     * 标记今日已成功请过挂件配置接口了
     */
    void markConfigRequestedToday() {
        //记录下今日日期
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Only the day number is stored, without the year.
        prefs.putInt("key_widget_config_request_data", day);
    }

    /**
     * 今日是否已请过配置
     */
    boolean isConfigRequestedToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int record = prefs.getInt("key_widget_config_request_data");
        // Because only the day of year is compared, a record made on day 45 also matches day 45 of
        // any later year.
        return record == day;
    }

    /**
     * 标记弹窗今日已展示
     */
    void markDialogShownToday() {
        //记录下今日日期
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt("key_widget_dialog_show_data", day);
    }

    /**
     * 今日弹窗是否已展示
     */
    boolean isDialogShownToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int record = prefs.getInt("key_widget_dialog_show_data");
        return record == day;
    }

    void setGuideDialogEnabled(boolean enabled){
        prefs.putBoolean("key_widget_guide_dialog_switch",enabled);
    }

    boolean isGuideDialogEnabled(){
        // Defaults to true, so the guide dialog counts as enabled until switched off; the other
        // boolean flags here default to false.
        return prefs.getBoolean("key_widget_guide_dialog_switch", true);
    }

    void setInvisibleEnabled(boolean enabled){
        prefs.putBoolean("key_widget_invisible_switch",enabled);
    }

    boolean isInvisibleEnabled(){
        return prefs.getBoolean("key_widget_invisible_switch", false);
    }

    void markNotShowAgain() {
        prefs.putBoolean("key_widget_not_show_again", true);
    }

    boolean isNotShowAgain() {
        return prefs.getBoolean("key_widget_not_show_again", false);
    }

    public void markAddSuccess() {
        prefs.putBoolean("key_widget_has_add_success", true);
    }

    public void clearAddSuccess() {
        prefs.putBoolean("key_widget_has_add_success", false);
    }

    boolean isAddSuccess() {
        return prefs.getBoolean("key_widget_has_add_success",false);
    }

    /**
     * 是否添加成功，供其它module调用
     */
    public boolean isWidgetAdded() {
        // Reads the same key that markAddSuccess and clearAddSuccess write and isAddSuccess reads.
        return prefs.getBoolean("key_widget_has_add_success", false);
    }

}
