/*
 * Decides whether to show the add-widget guide dialog. The server switch is fetched at most once a
 * day. The first call of the day requests it, stores the switch and the requested mark in
 * WidgetPrefs, then runs the display check. Later calls that day run the same check straight from
 * the stored prefs. The dialog offers pinning the widget or opting out for good.
 */
package com.quavafen.colorball.module.appWidget.customSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.quavafen.colorball.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂件功能对外的入口
 */
public class WidgetApi {

    private static final String TAG = "WidgetApi";

    /**
     * 挂件引导弹窗：每天先请求一次开关，开关开启、未添加挂件、未选不再提醒且今日未展示时弹出
     */
    public static void showWidgetDialog(Context context) {
        WidgetPrefs prefs = WidgetPrefs.getInstance(context);
        if (prefs.isConfigRequestedToday()) {
            showIfAllowed(context, prefs);
            return;
        }
        // On failure only a log line is written. The requested mark and the switch stay unchanged,
        // so no dialog appears this time and the next call requests again.
        new WidgetSwitchRequest(context).requestSwitch(
                response -> {
                    applySwitch(prefs, response);
                    showIfAllowed(context, prefs);
                },
                error -> WidgetLog.logInfo(TAG, "switch request failed " + error)
        );
    }

    /**
     * 应答 {"data": {"guideDialogSwitch": boolean}}；缺少该值时保留原来的开关
     */
    private static void applySwitch(WidgetPrefs prefs, JSONObject response) {
        // The day is marked as requested even when the response lacks data, so a reply without the
        // switch still stops further requests until the next day.
        prefs.markConfigRequestedToday();
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            try {
                // getBoolean throws when the key is missing or can't be read as a boolean, which
                // leaves the stored switch as it was; for example, {"data":{}} keeps the old
                // value.
                prefs.setGuideDialogEnabled(data.getBoolean("guideDialogSwitch"));
            } catch (JSONException e) {
                WidgetLog.logDebugInfo(TAG, "no guideDialogSwitch");
            }
        }
    }

    private static void showIfAllowed(Context context, WidgetPrefs prefs) {
        // Any one condition blocks the dialog. The context must be an Activity or the cast throws
        // ClassCastException. The finishing check matters because this can run in a network
        // callback after the page has closed.
        if (!prefs.isGuideDialogEnabled() || prefs.isAddSuccess() || prefs.isNotShowAgain()
                || prefs.isDialogShownToday() || ((Activity) context).isFinishing()) {
            WidgetLog.logInfo(TAG, "widget dialog not shown");
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.widget_dialog_title)
                .setMessage(R.string.widget_dialog_message)
                .setPositiveButton(R.string.widget_dialog_add, (dialog, which) -> PinWidgetHelper.pinNewAppWidget(context))
                .setNegativeButton(R.string.widget_dialog_not_show_again, (dialog, which) -> prefs.markNotShowAgain())
                .show();
        // Marked right after show, whichever button is later tapped, and also if the dialog is
        // dismissed without a tap.
        prefs.markDialogShownToday();
        WidgetLog.logTrace(TAG, "widget dialog shown");
    }
}
