/*
 * Endpoints the main game page calls: analytics distinct id, activity channel, ad limit type and
 * play-time upload. Each posts a JSON body through BaseApiRequest, which adds the saved token, so
 * an empty body goes out holding only the token when one exists.
 */
package com.quavafen.colorball.module.main.net;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.luckyremove.business.net.api.BaseApiRequest;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.SensorsDistinctId;
import com.obraren.sceneadsdk.log.AdLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏主页面的接口
 */
public class MainNetModel extends BaseApiRequest {

    public MainNetModel(Context context) {
        super(context);
    }

    /**
     * 神策 distinct id，应答 {"data": {"distinctId"}}
     */
    public void requestSensorsDistinctId(NetworkResultHelper<SensorsDistinctId> callback) {
        // Uses the typed overload, so the callback receives the parsed data object rather than the
        // raw response.
        sendRequest("scenead_activity_service/api/sensors/distinctId", defaultServer, new JSONObject(),
                SensorsDistinctId.class, callback);
    }

    /**
     * 活动渠道，应答 {"data": {"activityChannel", "isNewVer", "pdd"}}
     */
    public void requestActivityChannel(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Raw-listener overload: the caller parses the response JSON itself.
        sendRequest("scenead_activity_service/api/channel/activityChannel", defaultServer, new JSONObject(),
                listener, errorListener);
    }

    /**
     * 广告限制类型，应答 {"data": int}
     */
    public void requestLimitConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Also raw: the caller reads the int under data and handles errors through errorListener.
        sendRequest("scenead_activity_service/api/config/adLimitType", defaultServer, new JSONObject(),
                listener, errorListener);
    }

    /**
     * 上传游戏时长（秒）
     */
    public void uploadDuration(int second, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The body sent is {"duration": second} plus the token when one is saved; for example, 90
        // seconds sends 90.
        JSONObject body = new JSONObject();
        try {
            body.put("duration", second);
        } catch (JSONException e) {
            // If put fails, the request is still sent, just without the duration field.
            AdLogger.logException("MainNetModel", e);
        }
        sendRequest("scenead_activity_service/api/game/uploadDuration", defaultServer, body, listener, errorListener);
    }
}
