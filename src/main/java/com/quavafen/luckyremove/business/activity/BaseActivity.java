/*
 * Base page that fixes the setup order for subclasses: router injection, optional translucent
 * status bar, layout from getContentViewId, view binding, then initView. Because injection and
 * binding both finish first, initView can read @Autowired extras and @BindView fields. The
 * bindings are released in onDestroy.
 */
package com.quavafen.luckyremove.business.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面基类：注入路由参数、设置布局、绑定视图，再交给子类初始化
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // @Autowired fields are filled before initView reads them.
        ARouter.getInstance().inject(this);
        if (isNeedTranslateBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getContentViewId());
        // Must follow setContentView, since binding looks up views in the layout just set.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * 是否使用透明状态栏，默认是
     */
    protected boolean isNeedTranslateBar() {
        return true;
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is set in onCreate, so this relies on onCreate having reached the bind
        // call.
        unbinder.unbind();
    }
}
