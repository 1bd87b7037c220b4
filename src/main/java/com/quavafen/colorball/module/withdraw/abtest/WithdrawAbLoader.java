/*
 * Asks the server which withdraw-flow group the user is in and answers through one of two
 * callbacks.
 */
package com.quavafen.colorball.module.withdraw.abtest;

import android.content.Context;

import com.quavafen.luckyremove.business.net.api.BaseApiRequest;

import org.json.JSONObject;

/**
 * 提现的 AB 实验：实验组先看激励视频再进提现详情页，对照组直接进
 */
public class WithdrawAbLoader extends BaseApiRequest {

    public WithdrawAbLoader(Context context) {
        super(context);
    }

    /**
     * 应答 {"data": {"withdrawAbValue": boolean}}，true 为实验组；请求失败按对照组处理
     */
    public void loadWithdrawAb(AbCallback callback) {
        // Exactly one callback fires per request. Network or server errors take the no-ad path, so
        // the caller always gets an answer.
        sendRequest("scenead_activity_service/api/withdraw/abValue", defaultServer, new JSONObject(), response -> {
            JSONObject data = response.optJSONObject("data");
            // optBoolean yields false when the key is missing, so both {"data":{}} and {} go to
            // the no-ad branch; only a true value asks for an ad first.
            if (data != null && data.optBoolean("withdrawAbValue")) {
                callback.onWatchAdNeeded();
            } else {
                callback.onNoWatchAdNeeded();
            }
        }, error -> callback.onNoWatchAdNeeded());
    }

    public interface AbCallback {

        void onWatchAdNeeded();

        void onNoWatchAdNeeded();
    }
}
