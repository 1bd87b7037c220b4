package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sensors analytics SDK's click auto-tracking: a click on a view is tracked as
 * the event "view_click" with the view's id, kept by {@link SensorsDataAPI}.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        try {
            SensorsDataAPI.sharedInstance().track("view_click", new JSONObject().put("view_id", view.getId()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
