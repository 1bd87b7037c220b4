/*
 * One shared instance holds the login id, the merged super properties and a synchronized in-memory
 * event list for tests; the real SDK uploads events instead.
 */
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Sensors analytics SDK: sends nothing; keeps the login id and every tracked
 * event ({"event": name, "properties": {...}}) so a run or a test can read them.
 */
public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private String loginId;
    private final List<JSONObject> trackedEvents = Collections.synchronizedList(new ArrayList<>());
    private final JSONObject superProperties = new JSONObject();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginId() {
        return loginId;
    }

    /**
     * Properties added to every later tracked event.
     */
    public void registerSuperProperties(JSONObject properties) {
        try {
            for (java.util.Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void track(String eventName, JSONObject properties) {
        try {
            for (java.util.Iterator<String> keys = superProperties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!properties.has(key)) {
                    properties.put(key, superProperties.get(key));
                }
            }
            trackedEvents.add(new JSONObject().put("event", eventName).put("properties", properties));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public List<JSONObject> getTrackedEvents() {
        return trackedEvents;
    }
}
