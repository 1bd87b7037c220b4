/*
 * Drives WeChat sign-in, account binding and logout against the server for a LoginView.
 * loginWithWeChat stores the login body in pendingBody and then asks whether the open id belongs
 * to several users. A zero answer continues into loginWithToken, which posts that stored body; any
 * other answer hands a SelectDeviceBean to the view so the user can pick an account, and
 * changeToken then sends the chosen token. Both success paths save the token through TokenStore
 * and post event 3 on the default EventBus before telling the view. onDestroy sets destroyed and
 * drops the view, and every view call checks that flag first.
 */
package com.quavafen.colorball.module.login;

import android.content.Context;

import com.quavafen.colorball.application.StepGiftApplication;
import com.quavafen.colorball.module.login.contract.LoginView;
import com.quavafen.luckyremove.business.account.TokenStore;
import com.quavafen.luckyremove.business.event.EventMessage;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.api.NetworkClient;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.account.CheckManyUserDto;
import com.quavafen.luckyremove.business.net.bean.account.LoginResultBean;
import com.quavafen.luckyremove.business.presenter.PresenterLifecycle;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements PresenterLifecycle {

    private NetworkClient apiClient;

    private LoginView view;

    /**
     * Set only by onDestroy; callbacks that arrive later read it to skip the view, which is null
     * by then.
     */
    private boolean destroyed;

    public LoginPresenter(Context context, LoginView view) {
        this.view = view;
        apiClient = new NetworkClient(context);
    }

    /**
     * Written by loginWithWeChat and read by loginWithToken when the check answers, so a second
     * loginWithWeChat before the first check returns replaces the body that check will send.
     */
    private JSONObject pendingBody;

    public void loginWithWeChat(String openId, String unionId, String avatar, String nick) {
        JSONObject data = new JSONObject();
        try {
            data.put("loginType", 1);
            data.put("wxAvatarUrl", avatar);
            data.put("wxNickName", nick);
            data.put("wxOpenid", openId);
            data.put("wxUnionid", unionId);

            pendingBody = new JSONObject();
            pendingBody.put("data", data);

            try {
                JSONObject parent = new JSONObject();
                JSONObject manyUserObj = new JSONObject();
                // The multi-user check sends only the open id, wrapped under data in the same way
                // as the login body.
                manyUserObj.put("wxOpenid", openId);
                parent.put("data", manyUserObj);
                apiClient.requestCheckManyUser(parent, new NetworkResultHelper<CheckManyUserDto>() {

                    @Override
                    public void onSuccess(CheckManyUserDto checkManyUserDto) {
                        handleCheckResult(checkManyUserDto);
                    }

                    public void handleCheckResult(CheckManyUserDto userDto) {
                        // Only exactly 0 continues the normal login; every other value goes to
                        // device selection.
                        if (userDto.getIsManyUser() == 0) {//单设备
                            loginWithToken();
                        } else {//多设备重复
                            // The bean carries the server's per-device entries plus the nickname
                            // and open id, which SelectDeviceActivity reads back to render its two
                            // choices.
                            SelectDeviceBean deviceBean =
                                    new SelectDeviceBean(userDto.getUserMessageDtos(), nick, openId);
                            if (!destroyed) {
                                view.exitManyUser(deviceBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                        if (!destroyed) {
                            // A null error falls back to a fixed message; otherwise the server's
                            // own message is shown.
                            view.loginFail(error == null ? "出错了，请稍后再试" : error.getMsg());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loginWithToken() {
        try {
            apiClient.requestLogin(pendingBody, new NetworkResultHelper<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean loginResultBean) {

                    handleLoginResult(loginResultBean);
                }

                public void handleLoginResult(LoginResultBean loginResultBean) {
                    // Token storage and the event 3 post run before the destroyed check, so a
                    // login that completes after the screen closed still takes effect.
                    TokenStore.saveToken(StepGiftApplication.getContext(), loginResultBean.getToken());
                    EventBus.getDefault().post(new EventMessage(3, loginResultBean));
                    if (!destroyed) {
                        view.loginSuccess();
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (!destroyed) {
                        view.loginFail(error == null ? "出错了，请稍后再试" : error.getMsg());
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Binds the chosen account by sending its token as changeToken and the second argument under
     * the wxOpenid key. On success the same token is saved locally and posted inside a
     * LoginResultBean built from 0 and that token, so event 3 listeners get the same payload type
     * as after a normal login.
     */
    public void changeToken(String token, String unionId) {
        JSONObject data = new JSONObject();
        try {
            data.put("changeToken", token);
            data.put("wxOpenid", unionId);

            JSONObject body = new JSONObject();
            body.put("data", data);

            apiClient.requestChangeToken(body, new NetworkResultHelper<Object>() {
                @Override
                public void onSuccess(Object o) {
                    TokenStore.saveToken(StepGiftApplication.getContext(), token);
                    EventBus.getDefault().post(new EventMessage(3, new LoginResultBean(0, token)));
                    if (!destroyed) {
                        view.loginSuccess();
                    }
                }


                @Override
                public void onFail(CommonServerError error) {
                    if (!destroyed) {
                        view.loginFail(error == null ? "出错了，请稍后再试" : error.getMsg());
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Callbacks test destroyed rather than checking view for null, so both are set together
        // here.
        destroyed = true;
        view = null;
    }


    /**
     * 用于完成退出登录操作
     */
    public void logout() {
        JSONObject para = new JSONObject();
        // The request body is empty, and onFail does nothing, so a failed logout leaves the stored
        // token as it was.
        apiClient.requestLogout(para, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object o) {
                // As on login, the token is overwritten and event 4 posted even after destroy.
                TokenStore.saveToken(StepGiftApplication.getContext(), "");
                EventBus.getDefault().post(new EventMessage(4));
            }

            @Override
            public void onFail(CommonServerError error) {
                if (!destroyed) {
                }
            }
        });
    }
}
