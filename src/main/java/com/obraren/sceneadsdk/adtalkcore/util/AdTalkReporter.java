/*
 * Sends tracking requests for ad events. Each report method issues one HTTP GET per URL in the
 * list, after resolving the URL through BaseNetController.resolveServer.
 */
package com.obraren.sceneadsdk.adtalkcore.util;

import com.obraren.sceneadsdk.adtalkcore.beans.BaseResult;
import com.obraren.sceneadsdk.adtalkcore.net.HttpHelper;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.net.BaseNetController;

import java.util.List;

import okhttp3.Response;

/**
 * 广告监测上报：GET 列表中的每个地址
 */
public class AdTalkReporter {

    public static void reportDownloadStart(List<String> urls) {
        report(urls);
    }

    public static void reportDownloadComplete(List<String> urls) {
        report(urls);
    }

    public static void reportInstallerLaunched(List<String> urls) {
        report(urls);
    }

    public static void reportInstalled(List<String> urls) {
        report(urls);
    }

    public static void reportAppOpened(List<String> urls) {
        report(urls);
    }

    /**
     * 列表可为 null（应答中没有这一项）；地址经服务器设置解析
     */
    public static void report(List<String> urls) {
        if (urls == null) {
            return;
        }
        // Requests are independent: a failing URL is only logged, and the loop still issues the
        // rest.
        for (String url : urls) {
            HttpHelper.get(BaseNetController.resolveServer(url), new ResultCallback() {
                // The success data is an OkHttp Response; closing it releases the connection,
                // since its body is never read.
                @Override
                public void onSuccess(BaseResult result) {
                    ((Response) result.getData()).close();
                }

                @Override
                public void onError(String error) {
                    AdLogger.logw(AdTalkConstants.TAG, "report failed " + url + " : " + error);
                }
            });
        }
    }
}
