/*
 * Shows the about page: the app name with a fixed version string, the device ID, and the user
 * agreement and privacy policy pages, which open through the router. Tapping the device ID or the
 * hidden info line copies its text to the clipboard. Repeated taps on the activity_aboutus_title
 * view count down a counter held by this instance, and the countdown ends by revealing a line of
 * channel, device, SDK and push details. A separate click handler copies a public account name,
 * opens WeChat and records an analytics event.
 */
package com.quavafen.colorball.module.aboutus;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.base.utils.ClipboardUtil;
import com.quavafen.luckyremove.base.utils.ToastUtil;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.channel.ActivityChannelUtil;
import com.quavafen.luckyremove.business.channel.ChannelUtil;
import com.quavafen.luckyremove.business.config.ApiUrls;
import com.quavafen.luckyremove.business.track.EventTracker;
import com.quavafen.luckyremove.business.net.WebContentUtil;
import com.quavafen.luckyremove.business.utils.DeviceCheckUtil;
import com.obraren.sceneadsdk.global.SdkConstants;
import com.obraren.sceneadsdk.util.device.DeviceUtils;
import com.obraren.stepaward.push.service.GTPushReceiverIntentService;

import java.util.Locale;

/**
 * @description : 关于我们界面
 */
@Route(path = "/main/AboutusPage")
public class AboutusActivity extends BaseActivity {

    /**
     * 版本号
     */
    @BindView(R.id.activity_aboutus_version)
    TextView mTvVersion;

    /**
     * 设备id
     */
    @BindView(R.id.activity_aboutus_device_id)
    TextView mTvDeviceId;
    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Filled with the channel and device details and made visible once the title-tap countdown
     * reaches zero; tapping it then copies that text.
     */
    @BindView(R.id.activity_info_title)
    TextView mAppNameTitle;

    /**
     * 关注微信公众号文本
     */
    @BindView(R.id.activity_aboutus_focus_wechat)
    TextView mWechatTv;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
        // The WeChat prompt is set GONE when either DeviceCheckUtil check returns true, so its
        // branch in onClick cannot be reached on those devices.
        setTitle();
        setVersion();
        setDeviceId();
        if (DeviceCheckUtil.isCheckDevice() || DeviceCheckUtil.isSpecialDevice()) {
            mWechatTv.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        mTvTitle.setText(R.string.setting_about_us);
    }

    private void setVersion() {
        // The app name is put in front of the pattern, so a name "Foo" with the fixed "1.5.1"
        // renders as "FooV1.5.1"; the version is not read from package info.
        String versionFormat = getString(R.string.app_name) + "V%s";
        mTvVersion.setText(String.format(Locale.CHINA, versionFormat, "1.5.1"));
    }

    private void setDeviceId() {
        String id = DeviceUtils.getDeviceId(this);
        // Shown as "ID: <id>", and the prefix is copied along with the id when this view is
        // tapped.
        mTvDeviceId.setText(String.format(Locale.CHINA, "ID: %s", id));
    }

    private void toast(String s) {
        ToastUtil.show(getApplicationContext(), s);
    }

    /**
     * Countdown for the hidden details line. It starts at 8 and lives on this activity instance,
     * so reopening the page starts it over.
     */
    private int mShowChannelTipCount = 8;

    @OnClick({R.id.activity_aboutus_device_id, R.id.activity_aboutus_title, R.id.img_back, R.id.activity_info_title})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.activity_info_title:
                copyTextViewContent(mAppNameTitle);
                break;
            case R.id.activity_aboutus_device_id:
                copyTextViewContent(mTvDeviceId);
                break;
            case R.id.activity_aboutus_title:
                // Taps 1 to 4 lower the counter from 8 to 4 silently, taps 5 to 8 toast 3, 2, 1
                // and 0, and tap 9 finds zero and shows the details. Later taps rewrite the same
                // line because the counter never goes below zero.
                if (mShowChannelTipCount == 0) {
                    mAppNameTitle.setVisibility(View.VISIBLE);
                    // This format uses the default locale, unlike the Locale.CHINA calls above;
                    // the last value is a fixed literal.
                    mAppNameTitle.setText(String.format("渠道：%s==%s 活动渠道：%s 设备:%s sdk版本:%s GT:%s SGAME:%s",
                            ChannelUtil.getChannel(this),
                            ChannelUtil.getRawChannel(this),
                            ActivityChannelUtil.getActivityChannel(this),
                            DeviceUtils.getDeviceId(this),
                            String.valueOf(SdkConstants.SDK_VERSION),
                            GTPushReceiverIntentService.clientId,
                            153));
                } else {
                    mShowChannelTipCount--;
                    if (mShowChannelTipCount <= 3) {
                        toast(String.format(getString(R.string.show_channel_count), mShowChannelTipCount));
                    }
                }
                break;
            default:
                break;
        }
    }

    private void copyTextViewContent(TextView textView) {
        // A missing view or empty text is skipped, with no clipboard write and no toast.
        if (textView == null || TextUtils.isEmpty(textView.getText())) {
            return;
        }
        ClipboardUtil.copyText(AboutusActivity.this, textView.getText().toString());
        toast(getString(R.string.copy_success));
    }

    /**
     * Only the WeChat prompt id does anything in the switch; trackViewOnClick runs afterwards for
     * every view passed in.
     */
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_aboutus_focus_wechat:
                // 设置系统剪贴板
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The name goes on the clipboard before WeChat is launched, so it can be pasted
                // there. If the launch fails, the success toast below still shows after the
                // install toast.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "365步步赚"));
                openWechat();
                ToastUtil.show(this, "复制公众号成功");
                EventTracker.track("关于我们", "关注“365步步赚”公众号");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 打开微信
     */
    private void openWechat() {
        try {
            // Launches WeChat's launcher activity by explicit component, with NEW_TASK. An absent
            // package or activity makes startActivity throw ActivityNotFoundException, which
            // becomes an install prompt.
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, "请安装微信");
        }
    }


    public void goToUserProtocol(View view) {
        // Opens the common web page with the user agreement HTML (USER_PROTOCOL_URL) and a title
        // built from the app name.
        ARouter.getInstance().build("/web/CommonWebViewPage")
                .withString("title", String.format("《%s用户协议》", getString(R.string.app_name)))
                .withString("html", WebContentUtil.getHtml(ApiUrls.USER_PROTOCOL_URL))
                .navigation();
    }

    public void goToPrivacy(View view) {
        // Same route as the user agreement, but with the privacy policy HTML (PRIVACY_POLICY_URL).
        ARouter.getInstance().build("/web/CommonWebViewPage")
                .withString("title", String.format("《%s隐私政策》", getString(R.string.app_name)))
                .withString("html", WebContentUtil.getHtml(ApiUrls.PRIVACY_POLICY_URL))
                .navigation();
    }
}
