/*
 * Shows the two accounts the server found for one WeChat open id and lets the user bind one of
 * them. initView reads the SelectDeviceBean, colors the nickname inside the notice, fills two
 * device panels from the first two entries and tracks the choice in selectedDevice through the
 * panel clicks. onConfirm sends the chosen entry's token through LoginPresenter.changeToken.
 * loginSuccess then either shows a toast and finishes or, for a withdraw login, continues into the
 * withdraw flow, possibly behind a reward ad chosen by WithdrawAbLoader.
 */
package com.quavafen.colorball.module.login;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.login.contract.LoginView;
import com.quavafen.colorball.module.withdraw.abtest.WithdrawAbLoader;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.dialog.WatchAdLoadingDialog;
import com.quavafen.luckyremove.business.net.bean.account.CheckManyUserDto;

import java.util.ArrayList;

import org.cocos2dx.javascript.utils.CocosEventBusHelper;

@Route(path = "/account/selectDevices")
public class SelectDeviceActivity extends BaseActivity implements LoginView {
    /**
     * 用于 Activity 跳转回调
     */
    public static final int REQUEST_CODE_SELECT_USER = 1001;

    /**
     * Compared with withdrawType; only this value sends loginSuccess into the withdraw flow.
     */
    private static final int TYPE_HANDLE_WITHDRAW = 1;

    private LoginPresenter mLoginPresenter;

    /**
     * 0 手机1 手机2
     */
    private int selectedDevice = 0;

    /**
     * 微信昵称
     */
    private String wxNickname;
    private String wxOpenid;

    /**
     * Taken from the bean; only indexes 0 and 1 are shown or selectable.
     */
    private ArrayList<CheckManyUserDto.UserMessageDtos> devices;

    @Autowired
    int withdrawType;
    @Autowired
    int ballCount;

    @Autowired
    public SelectDeviceBean selectDeviceBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_device;
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void initView() {
        // The activity is its own LoginView, so changeToken results come back through loginSuccess
        // and loginFail below.
        mLoginPresenter = new LoginPresenter(this, this);

        wxNickname = selectDeviceBean.getWxNickName();
        wxOpenid = selectDeviceBean.getWxOpenid();
        devices = selectDeviceBean.getList();

        findViewById(R.id.img_back).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ((TextView) findViewById(R.id.tv_title)).setText("多设备重复提示");

        TextView tvTipsText = findViewById(R.id.tv_tips_text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                "检测到微信账户" + wxNickname + "在不同设备登录过，不同设备账户信息将不会同步到同一账号，" +
                        "请选择账户进行绑定，绑定后将继续使用该账号的信息。绑定之后不可撤销，请你知悉~");
        // The span starts right after the fixed 7-character prefix and covers exactly the
        // nickname: a 3-character nickname spans 7 to 10.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getApplicationContext(), R.color.color_F5A623)),
                "检测到微信账户".length(), "检测到微信账户".length() + wxNickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tvTipsText.setText(spannableStringBuilder);

        // Entries 0 and 1 are read without a size check, so the list needs at least two entries.
        initCheckView(devices.get(0), findViewById(R.id.tv_device_one),
                findViewById(R.id.tv_device_one_wallet),
                findViewById(R.id.tv_device_one_coin),
                findViewById(R.id.tv_device_one_rate),
                findViewById(R.id.tv_device_one_coupon));

        initCheckView(devices.get(1), findViewById(R.id.tv_device_two),
                findViewById(R.id.tv_device_two_wallet),
                findViewById(R.id.tv_device_two_coin),
                findViewById(R.id.tv_device_two_rate),
                findViewById(R.id.tv_device_two_coupon));

        RelativeLayout relativeLayoutOne = findViewById(R.id.rl_one);
        // Panel one starts selected to agree with the initial selectedDevice of 0.
        relativeLayoutOne.setSelected(true);
        RelativeLayout relativeLayoutTwo = findViewById(R.id.rl_two);

        // Each click sets both panels' selected state and the index that onConfirm will use.
        relativeLayoutOne.setOnClickListener(v -> {
            relativeLayoutOne.setSelected(true);
            relativeLayoutTwo.setSelected(false);
            selectedDevice = 0;
        });
        relativeLayoutTwo.setOnClickListener(v -> {
            relativeLayoutOne.setSelected(false);
            relativeLayoutTwo.setSelected(true);
            selectedDevice = 1;
        });

    }

    /**
     * Fills one device panel with its name, wallet, coin count, estimated cash and red-packet
     * balance, coloring the value after each label and enlarging the coin value.
     */
    private void initCheckView(CheckManyUserDto.UserMessageDtos userMessageDtos,
                               TextView tvDeviceName,
                               TextView tvDeviceWallet,
                               TextView tvDeviceCoin,
                               TextView tvDeviceRate,
                               TextView tvDeviceCoupon) {

        // TextUtils.isEmpty covers both null and empty names, which show a fixed unknown-device
        // label.
        tvDeviceName.setText(TextUtils.isEmpty(userMessageDtos.getMobileName()) ?
                "未知设备" : userMessageDtos.getMobileName());

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
                "钱   包:  " + userMessageDtos.getRemain() + "元");
        // The span starts after the 6-character label, so it also covers the padding spaces, the
        // amount and the unit.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                getApplicationContext(), R.color.color_434343)), "钱   包:".length(),
                spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDeviceWallet.setText(spannableStringBuilder);

        spannableStringBuilder = new SpannableStringBuilder(
                "现金豆:  " + userMessageDtos.getCoin());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getApplicationContext(), R.color.color_FE981C)),
                "现金豆:".length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Both spans share the range from 4 to the end, so the coin number is colored and drawn
        // 1.7 times larger.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.7f), "现金豆:".length(),
                spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDeviceCoin.setText(spannableStringBuilder);

        if (userMessageDtos.getCoin() > 0) {
            // Dividing as a double keeps the fraction: 25000 gives 2.5, shown as 约2.50元. Zero or
            // negative counts skip this branch and show 0元.
            double rate = userMessageDtos.getCoin();
            rate /= 10000;
            tvDeviceRate.setText("约" + String.format("%.2f", rate) + "元");
        } else {
            tvDeviceRate.setText("0元");
        }

        // A zero or negative remain shows 无 instead of an amount; the span from index 5 to the end
        // colors that value.
        spannableStringBuilder = new SpannableStringBuilder(
                "红包余额:  " + (userMessageDtos.getRemain() > 0 ?
                        userMessageDtos.getRemain() + "元" : "无"));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(getApplicationContext(), R.color.color_434343)),
                "红包余额:".length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDeviceCoupon.setText(spannableStringBuilder);
    }


    /**
     * Sends the selected entry's token along with the open id from the bean; without a presenter
     * nothing is sent.
     */
    public void onConfirm(View view) {
        if (mLoginPresenter != null) {
            mLoginPresenter.changeToken(devices.get(selectedDevice).getToken(), wxOpenid);
        }
    }

    @Override
    public void loginFail(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess() {
        // RESULT_OK is set first, before any branch finishes the activity.
        setResult(RESULT_OK);
        if (withdrawType == TYPE_HANDLE_WITHDRAW) {//提现登录
            // Only these two ballCount values ask WithdrawAbLoader which branch to take; every
            // other value opens the detail page directly.
            if (ballCount == 128 || ballCount == 8192) {//需要AB实验
                new WithdrawAbLoader(this).loadWithdrawAb(new WithdrawAbLoader.AbCallback() {
                    @Override
                    public void onWatchAdNeeded() {//实验组，进入提现详情页需要观看广告
                        // The loading dialog is shown with an empty callback while the ad flow
                        // starts at once; this screen closes only when the flow reports a result.
                        new WatchAdLoadingDialog(() -> {

                        }).show(getSupportFragmentManager(), "");

                        WithdrawHelper.startWithdrawWithAd(SelectDeviceActivity.this, getApplicationContext(), ballCount,
                                new WithdrawHelper.ResultCallback() {
                                    @Override
                                    public void onResult(int status) {
                                        // The withdraw flow's status goes to CocosEventBusHelper
                                        // before this screen closes.
                                        CocosEventBusHelper.handleWithdrawStatus(status);
                                        SelectDeviceActivity.this.finish();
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
            // Outside the withdraw path, success ends with a toast and closes the screen.
            Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 正常处理提现
     */
    private void normalHandleWithdraw() {
        // openWithdrawDetail reports its status right after starting navigation, so this screen
        // closes as soon as the detail page is launched.
        WithdrawHelper.openWithdrawDetail(getApplicationContext(), ballCount, new WithdrawHelper.ResultCallback() {
            @Override
            public void onResult(int status) {
                CocosEventBusHelper.handleWithdrawStatus(status);
                SelectDeviceActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginPresenter != null) {
            // Marks the presenter destroyed so a late changeToken result no longer reaches this
            // activity.
            mLoginPresenter.onDestroy();
        }
    }

    @Override
    public void exitManyUser(SelectDeviceBean selectDeviceBean) {

    }
}
