/*
 * Router page that shows a ball count passed in its extras, through a formatted string.
 */
package com.quavafen.colorball.module.withdraw;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.activity.BaseActivity;

import butterknife.BindView;

/**
 * 彩球提现详情页：显示登录后带来的彩球数
 */
@Route(path = "/withdraw/detail/ball")
public class BallWithdrawDetailActivity extends BaseActivity {

    /**
     * A primitive field, so it stays 0 when the route carries no value.
     */
    @Autowired
    int ballCount;

    @BindView(R.id.tv_ball_count)
    TextView mBallCountText;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initView() {
        // For example, a ballCount of 120 fills the string resource's placeholder with 120.
        mBallCountText.setText(getString(R.string.withdraw_ball_count, ballCount));
    }
}
