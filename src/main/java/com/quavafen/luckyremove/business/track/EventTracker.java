/*
 * Analytics helpers. One attaches the activity channel as a super property to later events; the
 * other reports one named event with a value through the ad SDK's statistics manager.
 */
package com.quavafen.luckyremove.business.track;

import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.quavafen.colorball.application.StepGiftApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策埋点
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    /**
     * 活动渠道到达后，之后的每个事件都带上它
     */
    public static void updateChannel(String activityChannel) {
        try {
            // Super properties stay registered and are added to each event tracked afterwards.
            SensorsDataAPI.sharedInstance().registerSuperProperties(new JSONObject().put("activity_channel", activityChannel));
        } catch (JSONException e) {
            AdLogger.logException(TAG, e);
        }
    }

    /**
     * 上报一个事件，带一个值
     */
    public static void track(String eventName, String value) {
        // Uses StepGiftApplication's stored context, so it must run after the application's
        // onCreate.
        StatisticsManager.getInstance(StepGiftApplication.getContext()).reportEvent(eventName, value);
    }
}
