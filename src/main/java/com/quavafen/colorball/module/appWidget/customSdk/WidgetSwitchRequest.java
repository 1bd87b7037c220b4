/*
 * Fetches the desktop widget switch from the server. requestSwitch builds the endpoint URL with
 * getUrl and sends a GET through the base controller's request builder with an empty JSON body. It
 * hands the reply or the error to the caller's listeners.
 */
package com.quavafen.colorball.module.appWidget.customSdk;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONObject;

/**
 * 挂件开关请求
 */
class WidgetSwitchRequest extends BaseNetController {
    private final String tag = getClass().getSimpleName();

    WidgetSwitchRequest(Context context) {
        super(context);
    }


    void requestSwitch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl("/api/common/desktopPendant/switch");
        // If building or sending the request throws, the exception is only logged and printed, so
        // neither listener is called.
        try {
            requestBuilder().url(url)
                    .json(new JSONObject())
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            AdLogger.logException(tag, e);
            e.printStackTrace();
        }
    }

    @Override
    protected String getServiceName() {
        return "currency-service-api";
    }

}
