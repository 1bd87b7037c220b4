/*
 * Base for the app's API calls. It picks the release or test server once per instance, then posts
 * a JSON body to server plus path with the saved token merged in. The raw overload passes
 * listeners straight to the request builder. The typed overload wraps them: it parses the data
 * field into a class on success and turns any error into a CommonServerError. Subclasses add one
 * method per endpoint and pass defaultServer.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.quavafen.luckyremove.business.account.TokenStore;
import com.quavafen.luckyremove.business.debug.DebugUtils;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务器接口的基类：POST JSON 到 服务器 + 路径（路径带服务名），带上已保存的登录 token
 */
public abstract class BaseApiRequest extends BaseNetController {

    private static final String RELEASE_SERVER = "https://api.colorball.example/";
    private static final String TEST_SERVER = "https://test-api.colorball.example/";

    /**
     * 正式服或测试服，按 DebugUtils 的开关在创建时选定
     */
    protected final String defaultServer;

    public BaseApiRequest(Context context) {
        super(context);
        // Read once here; toggling the setting later does not change this instance.
        defaultServer = DebugUtils.isTestServer() ? TEST_SERVER : RELEASE_SERVER;
    }

    @Override
    protected String getServiceName() {
        // Empty because each path already starts with its service name.
        return "";
    }

    protected void sendRequest(String path, String server, JSONObject body,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The token is written into the caller's body object, so that object is changed. When no
        // token is stored, the field is left out.
        String token = TokenStore.getToken(context);
        try {
            if (!TextUtils.isEmpty(token)) {
                body.put("token", token);
            }
        } catch (JSONException e) {
            AdLogger.logException(getClass().getSimpleName(), e);
        }
        // The URL is server and path joined with nothing between them, so the server ends with "/"
        // and paths start without one.
        requestBuilder().url(server + path)
                .json(body)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * 应答的 data 解析成 type 交给 callback；请求失败时 onFail
     */
    protected <T> void sendRequest(String path, String server, JSONObject body, Class<T> type,
                                   NetworkResultHelper<T> callback) {
        // fastjson parses the string form of data; for example, {"data":{"token":"x"}} with
        // LoginResultBean.class gives a bean whose token is "x". The error text comes from
        // String.valueOf, so a null error becomes "null".
        sendRequest(path, server, body,
                response -> callback.onSuccess(JSON.parseObject(response.optString("data"), type)),
                error -> callback.onFail(new CommonServerError(String.valueOf(error))));
    }
}
