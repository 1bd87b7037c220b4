/*
 * Sends the ad request over HTTP and hands the result back on the main thread. requestAds takes
 * the SDK init parameters as JSON, adds the placement and size, and encodes every key and value
 * into a query string. It then issues a GET through HttpHelper. The ResultCallback checks the
 * okhttp response in order (null response, 204, body read, JSON parse) and posts at most one
 * Volley listener call to the main looper.
 */
package com.obraren.sceneadsdk.vloveplaycore.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.adtalkcore.net.HttpHelper;
import com.obraren.sceneadsdk.adtalkcore.util.ResultCallback;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.BaseNetController;
import com.obraren.sceneadsdk.vloveplaycore.VloveplaySDK;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VLoveApiClient extends BaseNetController {

    /**
     * The query string is appended to whatever resolveServer returns for this base.
     */
    private static final String BASE_URL = "https://api.vloveplay.com/vplayonline/v1";

    /**
     * Bound to the main looper, so every listener call below runs on the UI thread whatever thread
     * HttpHelper calls back on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected VLoveApiClient(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    protected void requestAds(String placementId, int[] sizes, final Listener<JSONObject> listener,
            final ErrorListener errorListener) {
        // placement_id and p_size are put into the JSON from toJson, replacing any keys of the
        // same name.
        final JSONObject initParam = VloveplaySDK.getInitParam().toJson();
        try {
            initParam.put("placement_id", placementId);
            // sizes needs two or more entries; {320, 480} gives "320x480", and any extra entries
            // are ignored.
            initParam.put("p_size", sizes[0] + "x" + sizes[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // For example, {"placement_id":"p 1","p_size":"640x360"} becomes
        // "?placement_id=p+1&p_size=640x360", with pairs in whatever order keys() yields them.
        String url = buildQueryString(initParam);
        // print url
        LogUtils.logd("devlog", "query : " + url);

        HttpHelper.get(resolveServer(BASE_URL) + url, new ResultCallback() {
            @Override
            public void onError(final String msg) {
                if (errorListener != null) {
                    // The message is wrapped in a VolleyError on the main thread; with no error
                    // listener the failure is dropped.
                    mainHandler.post(() -> deliverError(errorListener, msg));
                }

            }

            @Override
            public void onSuccess(BaseResult result) {
                if (result != null && result.getData() != null) {
                    // HttpHelper's result data is cast to an okhttp Response; any other type would
                    // throw ClassCastException here.
                    Response data = (Response) result.getData();
                    if (data == null) {
                        if (errorListener != null) {
                            mainHandler.post(() -> deliverNullResponse(errorListener));
                        }
                        return;
                    }
                    // 204: request succeeded but the server has no ad to return
                    if (data.code() == 204) {
                        if (errorListener != null) {
                            mainHandler.post(() -> deliverNoContent(errorListener));
                        }
                        return;
                    }
                    // Starts empty, so a missing body or a failed read leads to new JSONObject("")
                    // below, which throws and is reported as a parse error.
                    String body = "";
                    if (data.body() != null) {
                        try {
                            // string() reads the whole body and can be called only once, so the
                            // log and the parser both reuse this variable.
                            body = data.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtils.logd(null,
                            "response code : " + data.code() + " content : " + body);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (errorListener != null) {
                            // The parser's exception message becomes the VolleyError message.
                            mainHandler.post(() -> deliverError(errorListener, e.getMessage()));
                        }
                        return;
                    }
                    if (listener != null) {
                        // Reached only for a non-204 response whose body parses as a JSON object.
                        // The HTTP code is not checked further, so a 500 reply with a JSON body
                        // also reaches the listener.
                        mainHandler.post(() -> deliverResponse(listener, jsonObject));
                    }
                }
            }

            private void deliverNullResponse(ErrorListener errorListener) {
                errorListener
                        .onErrorResponse(new VolleyError("response null"));
            }

            private void deliverNoContent(ErrorListener errorListener) {
                errorListener
                        .onErrorResponse(new VolleyError("code 204 , success but no "
                                + "content return"));
            }

            private void deliverResponse(Listener<JSONObject> listener, JSONObject jsonObject) {
                listener.onResponse(jsonObject);
            }

            private void deliverError(ErrorListener errorListener, String msg) {
                errorListener.onErrorResponse(new VolleyError(msg));
            }
        });

    }

    /**
     * Builds "?k1=v1&k2=v2" from every key, and an empty object yields "?" alone. The first flag
     * keeps the separator off the first pair.
     */
    private String buildQueryString(JSONObject initParam) {
        StringBuilder builder = new StringBuilder();
        builder.append("?");
        final Iterator<String> keys = initParam.keys();
        boolean first = true;
        while (keys.hasNext()) {
            if (!first) {
                builder.append("&");
            }
            first = false;
            final String key = keys.next();
            // optString turns numbers and booleans into text, so 1 is sent as "1".
            final String value = initParam.optString(key);
            builder.append(encodeQueryComponent(key))
                    .append("=")
                    .append(encodeQueryComponent(value));
        }
        return builder.toString();
    }

    private static String encodeQueryComponent(String value) {
        try {
            // URLEncoder uses form encoding: a space becomes "+", and "&" and "=" become %26 and
            // %3D, so a value cannot split or fake a pair.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset on the platform, so this branch is not expected to run;
            // if it does, the error is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
