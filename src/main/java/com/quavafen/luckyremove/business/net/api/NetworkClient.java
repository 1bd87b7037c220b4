/*
 * Account endpoints: multi-device check, login, token change and logout. Each posts the caller's
 * body plus the saved token and hands the parsed data to the callback. Change-token and logout
 * parse into Object, so their callers get only a generic value.
 */
package com.quavafen.luckyremove.business.net.api;

import android.content.Context;

import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.account.CheckManyUserDto;
import com.quavafen.luckyremove.business.net.bean.account.LoginResultBean;

import org.json.JSONObject;

/**
 * 账户接口：多设备检查、微信登录、切换设备 token、退出登录
 */
public class NetworkClient extends BaseApiRequest {

    public NetworkClient(Context context) {
        super(context);
    }

    /**
     * 应答 {"data": {"isManyUser", "userMessageDtos": [{"mobileName", "remain", "coin", "token"}]}}
     */
    public void requestCheckManyUser(JSONObject body, NetworkResultHelper<CheckManyUserDto> callback) {
        // The body fields come from the caller; the data parses into CheckManyUserDto with its
        // per-device list.
        sendRequest("scenead_activity_service/api/user/checkManyUser", defaultServer, body, CheckManyUserDto.class, callback);
    }

    /**
     * 应答 {"data": {"isNewUser", "token"}}
     */
    public void requestLogin(JSONObject body, NetworkResultHelper<LoginResultBean> callback) {
        sendRequest("scenead_activity_service/api/user/login", defaultServer, body, LoginResultBean.class, callback);
    }

    public void requestChangeToken(JSONObject body, NetworkResultHelper<Object> callback) {
        sendRequest("scenead_activity_service/api/user/changeToken", defaultServer, body, Object.class, callback);
    }

    public void requestLogout(JSONObject body, NetworkResultHelper<Object> callback) {
        sendRequest("scenead_activity_service/api/user/logout", defaultServer, body, Object.class, callback);
    }
}
