/*
 * Result callbacks a login page implements: success, failure with a message, or a device choice
 * when the account exists on several devices.
 */
package com.quavafen.colorball.module.login.contract;

import com.quavafen.colorball.module.login.SelectDeviceBean;

/**
 * 登录页面：LoginPresenter 的结果回调
 */
public interface LoginView {

    void loginSuccess();

    void loginFail(String msg);

    /**
     * 微信账号在多台设备登录过，交给页面选择
     */
    void exitManyUser(SelectDeviceBean selectDeviceBean);
}
