/*
 * Posts an ad request to a fixed endpoint and routes the outcome to Volley listener interfaces on
 * the main thread. postRequest merges the shared base parameters from AdTalkConfig with the
 * request's ids and network details, then sends them through HttpHelper.post. It checks the JSON
 * reply: only status 200 with a non-empty ads array reaches the success listener, and the other
 * replies become a VolleyError. Every listener call is posted through mainHandler, so subclasses
 * receive results on the UI thread whichever thread HttpHelper reports on.
 */
package com.obraren.sceneadsdk.adtalkcore.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adtalkcore.AdTalkConfig;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkRequest;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.adtalkcore.util.ResultCallback;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTalkBaseLoader extends BaseNetController {
    /**
     * The address is passed through resolveServer from BaseNetController before each request.
     */
    private static String adUrl = "https://203.0.113.1/az/ad/get";
    private Handler mainHandler;

    protected AdTalkBaseLoader(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    protected void postRequest(AdTalkRequest request, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The base parameters must be a JSON object string; the request fields are added on top
        // and overwrite any keys with the same name.
        String config = AdTalkConfig.getInstance().getBaseParams();
        JSONObject body;
        try {
            body = new JSONObject(config);
            body.put("reqId", request.getReqId());
            body.put("pId", request.getPId());

            JSONObject networkObj = new JSONObject();
            networkObj.put("clientIp", request.getClientIp());
            networkObj.put("connectionType", request.getConnectionType());
            networkObj.put("operatorType", request.getOperatorType());

            body.put("network", networkObj);
        } catch (JSONException e) {
            e.printStackTrace();
            // If the base parameters fail to parse or a put fails, the request still goes out with
            // an empty JSON body instead of being dropped.
            body = new JSONObject();
        }

        HttpHelper.post(resolveServer(adUrl), body, new ResultCallback() {
            @Override
            public void onError(String error) {
                if (errorListener != null) {
                    mainHandler.post(() -> postError(errorListener, error));
                }
            }

            private static void postError(Response.ErrorListener errorListener, String error) {
                errorListener.onErrorResponse(new VolleyError(error));
            }

            @Override
            public void onSuccess(BaseResult result) {
                // A null result or null data calls neither listener, so the caller gets no
                // callback in that case.
                if (result != null && result.getData() != null) {
                    // HttpHelper.post builds the result from the raw body string, so the data is
                    // cast back to String here.
                    String resStr = (String) result.getData();

                    if (TextUtils.isEmpty(resStr)) {
                        if (errorListener != null) {
                            mainHandler.post(() -> postNullResponse(errorListener));
                        }
                        return;
                    }
                    AdLogger.logInfo(null, "response  content : " + resStr);

                    // These defaults mean a malformed body ends with status -1, no ads and an
                    // empty object, which takes the error branch with the default message.
                    int status = -1;
                    JSONObject response = null;
                    JSONArray ads = null;
                    try {
                        response = new JSONObject(resStr);
                        status = response.optInt("status", -1);
                        ads = response.optJSONArray("ads");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        response = new JSONObject();
                    }
                    boolean hasAd = ads != null && ads.length() > 0;

                    // Example: {"status":200,"ads":[{...}]} goes to listener, while
                    // {"status":200,"ads":[]} or {"status":500} go to errorListener with the
                    // reply's error field, or 数据为空 when that field is absent. With status 200, ads
                    // present and a null listener, neither branch runs.
                    if (listener != null && status == 200 && hasAd) {
                        JSONObject finalResponse = response;
                        mainHandler.post(() -> postResponse(listener, finalResponse));
                    } else if (status != 200 || !hasAd) {
                        if (errorListener != null) {
                            JSONObject errorObj = response;
                            mainHandler.post(() -> postJsonError(errorListener, errorObj));
                        }
                    }
                }
            }

            private static void postNullResponse(Response.ErrorListener errorListener) {
                errorListener.onErrorResponse(new VolleyError("response null"));
            }

            private static void postResponse(Response.Listener listener, JSONObject finalResponse) {
                listener.onResponse(finalResponse);
            }

            private static void postJsonError(Response.ErrorListener errorListener, JSONObject response) {
                errorListener.onErrorResponse(new VolleyError(response.optString("error", "数据为空")));
            }
        });
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
