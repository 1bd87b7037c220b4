/*
 * Wraps the widget's server calls and a small preference store. Each query sends a request through
 * WidgetApiRequest, or through an ApiClient made on first use, then reads the "data" object of the
 * JSON reply. It hands the caller's callback a WidgetData, a boolean or a bare signal. Error
 * listeners are empty, so on a network failure, a missing "data" object or a missing field the
 * callback is simply never called. The pendant A/B result and the widget dialog show count are
 * kept in the "scenesdkother" preference store.
 */
package com.quavafen.colorball.module.appWidget;

import android.content.Context;

import com.android.volley.VolleyError;
import com.quavafen.colorball.module.appWidget.customSdk.WidgetApi;
import com.quavafen.colorball.module.appWidget.customSdk.WidgetPrefs;
import com.quavafen.luckyremove.business.net.api.ApiClient;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.preference.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWidgetPresenter {

    private Context context;

    public AppWidgetPresenter(Context context) {
        this.context = context;
        mApiRequest = new WidgetApiRequest(context);
    }

    private WidgetApiRequest mApiRequest;

    /**
     * The callback fires only when data.isNewUser equals 1; a value of 0, a missing field or a
     * request error all lead to no call.
     */
    public void queryNewUser(NewUserCallback callback) {
        mApiRequest.queryNewUser(
                (response) -> {
                    parseNewUser(callback, response);
                },
                (error) -> {
                    onNewUserError(error);
                }
        );
    }

    private static void onNewUserError(VolleyError error) {

    }

    private static void parseNewUser(NewUserCallback callback, JSONObject response) {
        final JSONObject data = response.optJSONObject("data");
        if (data != null) {
            try {
                // getInt throws JSONException when the key is absent or not numeric, and the catch
                // only prints the trace.
                int isNewUser = data.getInt("isNewUser");
                if (isNewUser == 1) {
                    AdLogger.d("AppWidgetPresenter", "is NewUser");
                    callback.onSuccess();
                } else {
                    AdLogger.d("AppWidgetPresenter", "not NewUser");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private ApiClient apiClient;

    /**
     * Once a server result is cached, a cached true calls back with true and a cached false makes
     * no call at all. The server is asked only while the cache marker is not set.
     */
    public void queryPendantAb(BooleanCallback callback) {
        // Passing false only reads the marker and never writes it.
        if (hasWidgetAbCache(false)) {
            AdLogger.d("AppWidgetPresenter", "hasWidgetAbCache");
            if (getWidgetAbCache()) {
                callback.onSuccess(true);
            }
        } else {
            requestPendantAb(callback);
        }
    }

    private void requestPendantAb(BooleanCallback callback) {
        // Created on the first uncached query and reused for later ones.
        if (apiClient == null) {
            apiClient = new ApiClient(context);
        }
        apiClient.queryPendantAbValue(
                (response) -> {
                    parsePendantAb(callback, response);
                },
                (error) -> {
                    onPendantAbError(error);
                }
        );
    }

    private static void onPendantAbError(VolleyError error) {

    }

    private void parsePendantAb(BooleanCallback callback, JSONObject response) {
        final JSONObject data = response.optJSONObject("data");
        if (data != null) {
            try {
                boolean pendantAbValue = data.getBoolean("pendantAbValue");
                if (pendantAbValue) {
                    // Both branches store the value and call back, so a caller does learn false
                    // from a fresh reply, even though later cached falses produce no call.
                    setWidgetAbCache(true);
                    callback.onSuccess(true);
                } else {
                    setWidgetAbCache(false);
                    callback.onSuccess(false);
                }
                AdLogger.d("AppWidgetPresenter", "pendantAbValue =>" + pendantAbValue);
                // Writes the cache marker, after which queryPendantAb stops asking the server. A
                // JSONException above skips this, so the next query asks again.
                hasWidgetAbCache(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private SharedPreferencesUtil cacheStore;

    public void showWidgetDialog() {
        final int widgetDialogShowTimes = getWidgetDialogShowTimes();
        // Caps the dialog at three showings in total: with stored counts 0, 1 and 2 it shows the
        // dialog and bumps the count, and from 3 on it does nothing.
        if (widgetDialogShowTimes < 3) {
            WidgetApi.showWidgetDialog(context);
            incrementWidgetDialogShowTimes();
        }
    }

    /**
     * With save true the marker is written before being read back, so that call returns the stored
     * true; with false it only reads.
     */
    public boolean hasWidgetAbCache(boolean save) {
        // Each accessor builds the store on demand, because any of them may be the first to touch
        // preferences.
        if (cacheStore == null) cacheStore = new SharedPreferencesUtil(context, "scenesdkother");
        if (save) {
            cacheStore.putBoolean("has_widget_ab_cache", true);
        }
        return cacheStore.getBoolean("has_widget_ab_cache");
    }

    public int getWidgetDialogShowTimes() {
        if (cacheStore == null) cacheStore = new SharedPreferencesUtil(context, "scenesdkother");
        return cacheStore.getInt("widget_dialog_show_times");
    }

    public boolean getWidgetAbCache() {
        if (cacheStore == null) cacheStore = new SharedPreferencesUtil(context, "scenesdkother");
        // This key is separate from the marker key: the marker records that a value exists, and
        // this key holds the value itself.
        return cacheStore.getBoolean("GET_WIDGET_AB_CACHE");
    }

    public void setWidgetAbCache(boolean value) {
        if (cacheStore == null) cacheStore = new SharedPreferencesUtil(context, "scenesdkother");
        cacheStore.putBoolean("GET_WIDGET_AB_CACHE", value);
    }

    public void incrementWidgetDialogShowTimes() {
        if (cacheStore == null) cacheStore = new SharedPreferencesUtil(context, "scenesdkother");
        cacheStore.putInt("widget_dialog_show_times", getWidgetDialogShowTimes() + 1);
    }

    public void queryWidgetData(WidgetDataCallback callback) {
        mApiRequest.queryTaskBallRecord(
                (response) -> {
                    parseWidgetData(callback, response);
                },
                (error) -> onWidgetDataError(error)
        );
    }

    private static void onWidgetDataError(VolleyError error) {

    }

    private static void parseWidgetData(WidgetDataCallback callback, JSONObject response) {
        final JSONObject data = response.optJSONObject("data");
        if (data != null) {
            try {
                // All three fields must be present as numbers. If any one is missing, getInt
                // throws and the callback gets nothing, not a partial WidgetData.
                int needCompleteNum = data.getInt("needCompleteNum");
                int alreadyCompleteNum = data.getInt("alreadyCompleteNum");

                int taskBall = data.getInt("taskBall");
                callback.onSuccess(new WidgetData(taskBall, alreadyCompleteNum, needCompleteNum));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public void querySignDay(WidgetDataCallback callback) {
        mApiRequest.querySignConfig(
                (response) -> {
                    parseSignDay(callback, response);
                },
                (error) -> onSignDayError(error)
        );
    }

    private static void onSignDayError(VolleyError error) {

    }

    private static void parseSignDay(WidgetDataCallback callback, JSONObject response) {
        final JSONObject data = response.optJSONObject("data");
        if (data != null) {
            try {
                int signDay = data.getInt("signDay");
                // An int argument selects the signDay constructor, so the other fields stay at
                // zero.
                callback.onSuccess(new WidgetData(signDay));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void queryEarnAgain(WidgetDataCallback callback) {
        mApiRequest.queryRemainCurrency(
                response -> parseEarnAgain(callback, response),
                error -> onEarnAgainError(error)
        );
    }

    private static void onEarnAgainError(VolleyError error) {

    }

    private static void parseEarnAgain(WidgetDataCallback callback, JSONObject response) {
        final JSONObject data = response.optJSONObject("data");
        if (data != null) {
            try {
                // The double is narrowed to float to match WidgetData and is applied through the
                // no-arg constructor and its setter.
                float earnAgain = (float) data.getDouble("earnAgain");
                WidgetData widgetData = new WidgetData();
                widgetData.setEarnAgain(earnAgain);
                callback.onSuccess(widgetData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public interface BooleanCallback {
        void onSuccess(boolean bool);
    }

    public interface WidgetDataCallback {
        void onSuccess(WidgetData bean);
    }

    public interface NewUserCallback {
        void onSuccess();
    }

    /**
     * Asks WidgetPrefs whether the widget is added; the FunballWidgetProvider constructor starts
     * its fetch and rotation only when this is true.
     */
    public boolean isSdkReady() {
        return WidgetPrefs.getInstance(context).isWidgetAdded();
    }
}
