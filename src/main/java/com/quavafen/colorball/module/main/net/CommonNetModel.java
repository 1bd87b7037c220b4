/*
 * Request model with no endpoints of its own; it inherits the server choice and token handling of
 * BaseApiRequest.
 */
package com.quavafen.colorball.module.main.net;

import android.content.Context;

import com.quavafen.luckyremove.business.net.api.BaseApiRequest;

/**
 * 通用接口
 */
public class CommonNetModel extends BaseApiRequest {

    public CommonNetModel(Context context) {
        super(context);
    }
}
