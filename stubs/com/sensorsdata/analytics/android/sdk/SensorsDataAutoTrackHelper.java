package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sensors analytics SDK's click auto-track helper: a click is tracked as an
 * "$AppClick" event on the SensorsDataAPI stand-in, with the clicked view's class.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        try {
            SensorsDataAPI.sharedInstance().track("$AppClick",
                    new JSONObject().put("$element_type", view.getClass().getSimpleName()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
