/*
 * Runs WeChat authorization behind an invisible screen and hands the result to LoginPresenter.
 * onCreate starts authorization at once through UMShareAPI, and a completed authorization passes
 * the open id, uid, nickname and icon url to loginWithWeChat. The presenter answers with
 * loginSuccess, loginFail or exitManyUser; the last opens the device-selection screen with the
 * same withdraw extras. Authorization that is unavailable, fails, is cancelled or is dismissed by
 * a tap reports STATUS_NO_LOGIN through CocosEventBusHelper and finishes.
 */
package com.quavafen.colorball.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.login.contract.LoginView;
import com.quavafen.colorball.module.withdraw.abtest.WithdrawAbLoader;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.dialog.WatchAdLoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.cocos2dx.javascript.utils.CocosEventBusHelper;
import org.cocos2dx.lib.Utils;

/**
 * 透明的登录页
 */
@Route(path = "/account/transparentLogin")
public class TransparentLoginActivity extends BaseActivity implements LoginView {

    /**
     * Compared with the withdrawType extra; 1 continues into the withdraw flow after login.
     */
    private static final int TYPE_HANDLE_WITHDRAW = 1;

    @Autowired
    int withdrawType;

    @Autowired
    int ballCount;

    private LoginPresenter mLoginPresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_transparent_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        Utils.hideVirtualButton();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The presenter gets the application context for its NetworkClient; this activity serves
        // only as its view.
        mLoginPresenter = new LoginPresenter(getApplicationContext(), this);

        // Authorization starts straight from onCreate, before the tap listener below is attached.
        weChatLogin();

        // A tap on the overlay aborts: it shows the authorization-failed toast, reports
        // STATUS_NO_LOGIN and closes.
        findViewById(R.id.ll_login).setOnClickListener(v -> {
            ToastUtils.showShort(getString(R.string.toast_wechat_authorization_fail));
            CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_NO_LOGIN);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    public void loginFail(String msg) {
        // Server failures show the message and close without reporting any status to
        // CocosEventBusHelper.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void loginSuccess() {
        setResult(RESULT_OK);
        if (withdrawType == TYPE_HANDLE_WITHDRAW) {//提现登录
            // finish() runs as soon as handleWithdraw returns, without waiting for the AB answer
            // or the ad; the callbacks' own finish calls come later.
            handleWithdraw();
            finish();
        } else {
            finish();
        }
    }

    private void handleWithdraw() {
        if (withdrawType == TYPE_HANDLE_WITHDRAW) {//提现登录
            // The same two ballCount values as in SelectDeviceActivity decide whether
            // WithdrawAbLoader is asked.
            if (ballCount == 128 || ballCount == 8192) {//需要AB实验
                new WithdrawAbLoader(this).loadWithdrawAb(new WithdrawAbLoader.AbCallback() {
                    @Override
                    public void onWatchAdNeeded() {//实验组，进入提现详情页需要观看广告
                        new WatchAdLoadingDialog(() -> {

                        }).show(getSupportFragmentManager(), "");

                        WithdrawHelper.startWithdrawWithAd(TransparentLoginActivity.this, getApplicationContext(), ballCount,
                                new WithdrawHelper.ResultCallback() {
                                    @Override
                                    public void onResult(int status) {
                                        CocosEventBusHelper.handleWithdrawStatus(status);
                                        TransparentLoginActivity.this.finish();
                                    }
                                });
                    }

                    @Override
                    public void onNoWatchAdNeeded() {//对照组，不用看广告
                        normalHandleWithdraw();
                    }
                });

            } else {//不需要做AB实验
                normalHandleWithdraw();
            }

        } else {
            finish();
        }
    }

    /**
     * 正常处理提现
     */
    private void normalHandleWithdraw() {
        WithdrawHelper.openWithdrawDetail(getApplicationContext(), ballCount, new WithdrawHelper.ResultCallback() {
            @Override
            public void onResult(int status) {
                CocosEventBusHelper.handleWithdrawStatus(status);
                TransparentLoginActivity.this.finish();
            }
        });
    }

    @Override
    public void exitManyUser(SelectDeviceBean selectDeviceBean) {
        // Passes the bean, withdrawType and ballCount under the names that SelectDeviceActivity's
        // fields use, then closes this screen, so login and any withdraw flow continue there.
        ARouter.getInstance().build("/account/selectDevices")
                .withSerializable("selectDeviceBean", selectDeviceBean)
                .withInt("withdrawType", withdrawType)
                .withInt("ballCount", ballCount)
                .navigation();

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK answer with REQUEST_CODE_SELECT_USER closes this screen here; every
        // result still goes on to UMShareAPI below.
        if (resultCode == RESULT_OK && requestCode == SelectDeviceActivity.REQUEST_CODE_SELECT_USER) {
            //修改设备登录成功
            setResult(RESULT_OK);
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to complete WeChat authorization and call the
        // listener set in weChatLogin.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 微信登录
     */
    private void weChatLogin() {
        //判断是否安装微信
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            // Without WeChat installed there is nothing to authorize, so this reports
            // STATUS_NO_LOGIN and returns before any request.
            ToastUtils.showShort(R.string.toast_platform_not_install);
            CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_NO_LOGIN);
            finish();
            return;
        }

        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // only the keys are logged, the values hold the authorization tokens
                Logger.d((Object) map.keySet().toString());
                // uid is passed on as the union id and openid as the open id.
                String unionId = map.get("uid");
                String openId = map.get("openid");
                String nickName = map.get("name");
                String headImageUrl = map.get("iconurl");

                // The presenter is null once onDestroy has run, so a late authorization result
                // only reports STATUS_NO_LOGIN and closes.
                if (mLoginPresenter != null) {
                    mLoginPresenter.loginWithWeChat(openId, unionId, headImageUrl, nickName);
                } else {
                    CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_NO_LOGIN);
                    finish();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.showShort(getString(R.string.toast_wechat_authorization_fail));
                CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_NO_LOGIN);
                finish();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                CocosEventBusHelper.handleWithdrawStatus(WithdrawHelper.STATUS_NO_LOGIN);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
        // Destroying the presenter keeps its pending callbacks from reaching this closed screen.
        if (mLoginPresenter != null) {
            mLoginPresenter.onDestroy();
        }
        // Cleared after destroy so that the null check in onComplete sees it.
        mLoginPresenter = null;
    }
}
