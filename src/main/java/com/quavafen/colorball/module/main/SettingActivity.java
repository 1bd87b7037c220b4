/*
 * Debug page with one switch for the test-server choice. It shows the saved value when opened and
 * saves each toggle at once.
 */
package com.quavafen.colorball.module.main;

import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.activity.BaseActivity;
import com.quavafen.luckyremove.business.debug.DebugUtils;

import butterknife.BindView;

/**
 * 调试设置页：切换测试服/正式服
 */
@Route(path = "/main/SettingPage")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.switch_test_server)
    CompoundButton mTestServerSwitch;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTestServerSwitch.setChecked(DebugUtils.isTestServer());
        // Only request objects created after the toggle use the new server, because BaseApiRequest
        // picks its server in its constructor.
        mTestServerSwitch.setOnCheckedChangeListener((button, checked) -> DebugUtils.setTestServer(checked));
    }
}
