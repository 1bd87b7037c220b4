/*
 * Logs each request's method, URL and response code at debug level, then returns the response
 * unchanged.
 */
package com.obraren.sceneadsdk.adtalkcore.util;

import com.obraren.sceneadsdk.log.AdLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 记录每个请求的地址和应答码
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The log line comes after proceed so the code is known; an IOException from proceed skips
        // the log and propagates.
        Response response = chain.proceed(request);
        AdLogger.logDebug(AdTalkConstants.TAG, request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
