/*
 * Builds and sends JSON requests over Volley for subclasses that each name one service. A URL is
 * formed from the server, the service name and a path. RequestBuilder collects the url, body,
 * listeners and method and produces a NetRequest; at that point a system property can swap the
 * server part. Every NetRequest goes into one static queue that is created on the first send.
 */
package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obraren.sceneadsdk.log.AdLogger;

import org.json.JSONObject;

/**
 * 网络请求基类：地址为 服务器 + 服务名 + 路径，JSON 请求经同一个 Volley 队列发出
 */
public abstract class BaseNetController {

    private static final String SERVER = "http://sceneadsdk.obraren.com";
    /**
     * 设置后替换代码中每个服务器地址的协议、主机和端口，如 http://127.0.0.1:8123
     */
    public static final String SERVER_PROPERTY = "colorball.server";

    private static RequestQueue requestQueue;

    protected Context context;

    public BaseNetController(Context context) {
        this.context = context;
    }

    protected abstract String getServiceName();

    protected String getUrl(String path) {
        // path must start with "/" because none is added here, so service "user" with path "/info"
        // ends in "/user/info".
        return SERVER + "/" + getServiceName() + path;
    }

    protected RequestBuilder requestBuilder() {
        return new RequestBuilder(context);
    }

    /**
     * 设置了 colorball.server 时，把 url 的协议、主机和端口换成它；未设置时原样返回
     */
    public static String resolveServer(String url) {
        // Read on each call, so a change to the property affects requests built after it.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        // The server value replaces everything before that slash, and a url with no path becomes
        // the server value alone.
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static class RequestBuilder {
        private final Context context;
        private String url;
        private JSONObject json;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;
        private Integer method;

        RequestBuilder(Context context) {
            this.context = context;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public RequestBuilder success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public RequestBuilder fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        /**
         * Volley 的 Request.Method；不设置时有 json 为 POST，否则 GET
         */
        public RequestBuilder method(int method) {
            this.method = method;
            return this;
        }

        public NetRequest build() {
            int requestMethod = method != null ? method : (json != null ? Request.Method.POST : Request.Method.GET);
            // The server override is applied here, when the request is built, not when it is sent.
            return new NetRequest(context, new JsonObjectRequest(requestMethod, resolveServer(url), json, success, fail));
        }
    }

    public static class NetRequest {
        private final Context context;
        private final JsonObjectRequest request;

        NetRequest(Context context, JsonObjectRequest request) {
            this.context = context;
            this.request = request;
        }

        public void request() {
            // The lock stops two threads from each creating a queue, and the application context
            // keeps the queue from holding an activity.
            synchronized (BaseNetController.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
            AdLogger.logDebug(null, "request " + request.getUrl());
            requestQueue.add(request);
        }
    }
}
