/*
 * Names the four server endpoints the widget presenter calls. Each method passes its relative path
 * to the inherited sendRequest with defaultServer and an empty JSONObject, adding no parameters of
 * its own. Replies and failures go straight to the given Volley listeners, so parsing and error
 * handling rest entirely with the caller.
 */
package com.quavafen.colorball.module.appWidget;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.luckyremove.business.net.api.BaseApiRequest;

import org.json.JSONObject;

public class WidgetApiRequest extends BaseApiRequest {

    /**
     * Protected, so only classes in this package or subclasses can build it; AppWidgetPresenter
     * creates one.
     */
    protected WidgetApiRequest(Context context) {
        super(context);
    }

    public void queryNewUser(Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {

        final String url = "scenead_activity_service/api/gamenewuser/queryNewUser";
        sendRequest(url, defaultServer, new JSONObject(), listener, errorListener);
    }

    public void queryTaskBallRecord(Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        final String url = "scenead_activity_service/api/ballcustom/queryTaskBallRecord";
        sendRequest(url, defaultServer, new JSONObject(), listener, errorListener);
    }

    public void querySignConfig(Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        final String url = "scenead_activity_service/api/eliminatestars/signConfig";
        sendRequest(url, defaultServer, new JSONObject(), listener, errorListener);
    }

    public void queryRemainCurrency(Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        final String url = "currency-service-api/api/getRemain";
        sendRequest(url, defaultServer, new JSONObject(), listener, errorListener);
    }
}
