/*
 * Wraps one shared OkHttp client for asynchronous GET and JSON POST calls that report through
 * ResultCallback. The client and a main-looper Handler are built once in the static initializer,
 * so all calls share one connection pool and interceptor chain. post sends the JSON object as a
 * UTF-8 JSON body and sorts the reply: a network failure or an empty body is delivered as an error
 * on the main thread. A body that does or does not parse as a JSON object is reported directly on
 * OkHttp's callback thread.
 */
package com.obraren.sceneadsdk.adtalkcore.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.adtalkcore.util.HttpInterceptor;
import com.obraren.sceneadsdk.adtalkcore.util.ResultCallback;
import com.obraren.sceneadsdk.log.AdLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {

    private static OkHttpClient client;
    private static Handler mainHandler;
    /**
     * Used only as the connect timeout; read and write timeouts stay at OkHttp's defaults.
     */
    private static int timeoutSeconds = 10;

    static {
        initClient();
    }

    private static void initClient() {
        mainHandler = new Handler(Looper.getMainLooper());

        // Application interceptors run in the order added: the pass-through rebuild first, then
        // HttpInterceptor.
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> interceptRequest(chain))
                .addInterceptor(new HttpInterceptor())
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Rebuilds the request with no changes and passes it on, so the rest of the chain sees an
     * equal request.
     */
    private static Response interceptRequest(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Request request = original.newBuilder().build();

        return chain.proceed(request);
    }

    /**
     * Unlike post, get hands the raw OkHttp Response to the callback without reading the body, and
     * calls onSuccess on OkHttp's callback thread for any HTTP status; callback must be non-null
     * once a response arrives.
     */
    public static void get(String url, ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    mainHandler.post(() -> postFailure(callback, e));
                }
            }

            private static void postFailure(ResultCallback callback, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onSuccess(new BaseResult(response));
            }
        });
    }

    public static void post(String url, JSONObject params, ResultCallback callback) {
        Request.Builder requestBuilder = buildPostBody(params);

        requestBuilder.url(url);
        Request request = requestBuilder.build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    mainHandler.post(() -> postFailure(callback, e));
                }
            }

            private static void postFailure(ResultCallback callback, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) {
                    return;
                }
                ResponseBody body = response.body();

                // A response body can be read only once; an absent body is treated as empty.
                String content = body == null ? "" : body.string();

                if (TextUtils.isEmpty(content)) {
                    mainHandler.post(() -> postEmptyBody(callback));
                    return;
                }

                JSONObject resJson = null;
                try {
                    resJson = new JSONObject(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The HTTP status is not checked, so a 500 reply whose body is {"error":"x"} still
                // counts as success; a body that is not a JSON object, such as plain text, yields
                // the error message instead.
                if (resJson == null) {
                    callback.onError("请求广告数据出错");
                } else {
                    // The raw string is wrapped, not the parsed object, so consumers parse it
                    // again.
                    callback.onSuccess(new BaseResult(content));
                }
            }

            private static void postEmptyBody(ResultCallback callback) {
                callback.onError("ResponseBody is Null");
            }
        });
    }

    private static Request.Builder buildPostBody(JSONObject params) {
        Request.Builder builder = new Request.Builder();

        // params must not be null; its toString output is logged and sent as the request body.
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        String body = params.toString();

        AdLogger.logInfo(null, "post body : " + body);
        builder.post(FormBody.create(type, body));

        return builder;
    }
}
