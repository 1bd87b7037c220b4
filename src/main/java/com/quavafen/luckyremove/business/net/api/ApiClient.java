/*
 * App configuration endpoints: one raw-response query for the widget A/B switch, posted with only
 * the token in its body.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 应用配置类接口
 */
public class ApiClient extends BaseApiRequest {

    public ApiClient(Context context) {
        super(context);
    }

    /**
     * 挂件功能的 AB 开关，应答 {"data": {"pendantAbValue": boolean}}
     */
    public void queryPendantAbValue(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Callers parse the response themselves and handle failures through errorListener.
        sendRequest("scenead_activity_service/api/pendant/abValue", defaultServer, new JSONObject(), listener, errorListener);
    }
}
