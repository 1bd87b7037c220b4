/*
 * Callback for the typed request path; BaseApiRequest calls one of its two methods per request.
 */
package com.quavafen.luckyremove.business.net.bean;

import com.quavafen.luckyremove.business.net.CommonServerError;

/**
 * 接口结果回调：成功时拿到解析好的 data，失败时拿到错误
 */
public abstract class NetworkResultHelper<T> {

    public abstract void onSuccess(T result);

    public abstract void onFail(CommonServerError error);
}
