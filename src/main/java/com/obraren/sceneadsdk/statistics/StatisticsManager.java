/*
 * Sends analytics events to the Sensors Data SDK through one shared instance. reportEvent wraps a
 * single value in a properties object and hands it to trackEvent, which logs the event and calls
 * track.
 */
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.log.AdLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件上报，交给神策统计 SDK
 */
public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance(Context context) {
        // The same eagerly created instance is returned whatever context is passed.
        return INSTANCE;
    }

    /**
     * 上报只带一个值的事件
     */
    public void reportEvent(String eventName, String value) {
        JSONObject properties = new JSONObject();
        try {
            // With org.json a null value removes the key, so a null value sends the event with
            // empty properties; if put throws, the error is logged and the event is still sent.
            properties.put("value", value);
        } catch (JSONException e) {
            AdLogger.logException(TAG, e);
        }
        trackEvent(eventName, properties);
    }

    public void trackEvent(String eventName, JSONObject properties) {
        AdLogger.logDebug(TAG, eventName + " " + properties);
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
