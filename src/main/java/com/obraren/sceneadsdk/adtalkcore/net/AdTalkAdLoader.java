/*
 * Requests ads for one placement id. requestAd wraps the id in an AdTalkRequest and passes it to
 * the inherited postRequest. The JSON reply is then turned into an AdTalkResponse for a
 * ResponseCallback, so the base loader's Volley-style listeners map onto the callback's two
 * methods.
 */
package com.obraren.sceneadsdk.adtalkcore.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkRequest;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;

import org.json.JSONObject;

public class AdTalkAdLoader extends AdTalkBaseLoader {

    public AdTalkAdLoader(Context context) {
        super(context);
    }

    public void requestAd(String pId, ResponseCallback responseCallback) {
        AdTalkRequest request = new AdTalkRequest(context, pId);
        postRequest(request,
                response -> handleResponse(responseCallback, response),
                error -> handleError(responseCallback, error));
    }

    private static void handleError(ResponseCallback responseCallback, VolleyError error) {
        if (responseCallback != null) {
            responseCallback.onError(error);
        }
    }

    /**
     * A non-null response is converted by passing its string form to AdTalkResponse.fromJson,
     * while a null one becomes a "response is null" error; both paths skip the callback when it is
     * null.
     */
    private static void handleResponse(ResponseCallback responseCallback, JSONObject response) {
        if (response != null) {
            AdTalkResponse adTalkResponse = AdTalkResponse.fromJson(response.toString());

            if (responseCallback != null) {
                responseCallback.onSuccess(adTalkResponse);
            }
        } else {
            if (responseCallback != null) {
                responseCallback.onError(new VolleyError("response is null"));
            }
        }
    }

    public interface ResponseCallback {
        void onError(VolleyError e);

        void onSuccess(AdTalkResponse response);
    }
}
